// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Each message is encoded into a buffer and decoded again before its handler runs: sent to a
 * player, on that player's client; sent to the server, with the sender logged in from this client.
 */
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and messages are keyed by class, unlike Forge, which uses the index
        // as the packet discriminator.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // Messages to any player other than this client's own are dropped, unlike Forge, which
        // sends them over that player's connection.
        if (connection != null && connection.player() == target.target()) deliver(message, null);
    }

    public <M> void sendToServer(M message) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection == null) throw new IllegalStateException("Not connected: " + name);
        deliver(message, connection.player());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        type.encoder().accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        type.handler().accept(type.decoder().apply(buf), () -> context);
    }
}
