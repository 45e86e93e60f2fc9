package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet con el id de un sonido de muerte. El cliente reproduce el grito local.
 */
public class PlayDeathSoundPacket {

    private final String soundId;

    public PlayDeathSoundPacket(String soundId) {
        this.soundId = soundId;
    }

    public PlayDeathSoundPacket(FriendlyByteBuf buf) {
        // The read must mirror encode, using the same single field in the same order.
        this.soundId = buf.m_130136_(256);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(this.soundId);
    }

    /**
     * The scream is not tied to the received soundId; msg is not read here.
     */
    public static void handle(PlayDeathSoundPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        // El sonido se toca en el hilo principal, no en el de red.
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(ExampleMod::playDeathScreamLocal);
        context.setPacketHandled(true);
    }
}
