// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Steers the mob toward the wanted position at the wanted speed times its MOVEMENT_SPEED. */
public class MoveControl {
    private final Mob mob;
    private double wantedX, wantedZ, speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Ignores y; Minecraft jumps when the wanted spot is higher.
     */
    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    /** Returns the direction to move in this tick, or zero. */
    public Vec3 tick() {
        if (!hasWanted) return Vec3.ZERO;
        hasWanted = false;
        mob.m_7910_((float) (speedModifier * mob.m_21051_(Attributes.f_22279_).m_22135_()));
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        return distance < 1.0E-4 ? Vec3.ZERO : new Vec3(dx / distance, 0, dz / distance);
    }
}
