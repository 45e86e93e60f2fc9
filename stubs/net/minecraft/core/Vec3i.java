// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public boolean m_203195_(Position pos, double distance) {
        double dx = x + 0.5 - pos.m_7096_();
        double dy = y + 0.5 - pos.m_7098_();
        double dz = z + 0.5 - pos.m_7094_();
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    public Vec3 m_252807_() {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Gives [x, y, z]; the game's Vec3i prints named x, y, z fields through Guava's
        // toStringHelper.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
