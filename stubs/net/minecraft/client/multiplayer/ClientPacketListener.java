// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/** The client's connection; server and client run in one JVM, so it names the server player it logged in as. */
public record ClientPacketListener(ServerPlayer player) {
}
