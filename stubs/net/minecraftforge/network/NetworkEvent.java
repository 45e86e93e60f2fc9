// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * As the game, work on a packet to the client waits for the client's next tick; the
         * server's runs now, the server ticking on this thread.
         */
        public void enqueueWork(Runnable work) {
            if (sender == null) Minecraft.m_91087_().execute(work);
            else work.run();
        }

        /** Every packet reaches its handler here; nothing waits on this. */
        public void setPacketHandled(boolean handled) {
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
