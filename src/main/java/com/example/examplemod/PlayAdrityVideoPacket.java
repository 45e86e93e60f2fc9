/*
 * Carries an empty network message whose client-side handling starts the transparent video on the
 * main thread and logs a warning if that fails. Encode and the buffer constructor read and write
 * nothing.
 */
package com.example.examplemod;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

/**
 * Packet sin datos. En el cliente abre el overlay del video transparente.
 */
public class PlayAdrityVideoPacket {

    private static final Logger LOGGER = LogUtils.getLogger();

    public PlayAdrityVideoPacket() {
    }

    public PlayAdrityVideoPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public static void handle(PlayAdrityVideoPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // On a dedicated server no work is queued, but the packet is still marked handled below.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // startTransparent() se ejecuta en el hilo principal.
            context.enqueueWork(() -> {
                boolean ok = AdrityVideoPlayer.SCARE.startTransparent();
                if (!ok) {
                    LOGGER.warn("[AdrityVideo] No se pudo abrir el video transparente (faltan los frames del video).");
                }
            });
        }
        // Reached on both sides, so every received packet is marked handled.
        context.setPacketHandled(true);
    }
}
