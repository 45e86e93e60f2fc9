// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType f_123752_ = new ParticleType("item");
    public static final ParticleType f_235902_ = new ParticleType("sonic_boom");
}
