// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The work runs on the game thread; server and client tick on this one. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Every packet reaches its handler here; nothing waits on this. */
        public void setPacketHandled(boolean handled) {
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
