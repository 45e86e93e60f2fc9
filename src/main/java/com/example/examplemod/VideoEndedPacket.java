package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sin datos. El cliente avisa al servidor que termino el video del susto.
 */
public class VideoEndedPacket {

    public VideoEndedPacket() {
    }

    /**
     * Reads nothing, matching encode, which writes nothing; the two must change together.
     */
    public VideoEndedPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public static void handle(VideoEndedPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Null unless a client sent this. In that case nothing is queued, yet the packet is still
        // marked handled.
        ServerPlayer sender = context.getSender();
        // Devuelve al jugador a su origen en el hilo del servidor.
        if (sender != null) {
            context.enqueueWork(() -> AdrityEntity.handleVideoEnded(sender));
        }
        context.setPacketHandled(true);
    }
}
