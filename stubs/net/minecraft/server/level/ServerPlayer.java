// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** Moves the player, to another level too: it leaves the one it was in. */
    public void m_8999_(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        if (destination != level) {
            level.entities.remove(this);
            destination.entities.add(this);
            level = destination;
        }
        setPos(x, y, z);
        setRot(yRot, xRot);
        m_20256_(Vec3.ZERO);
    }
}
