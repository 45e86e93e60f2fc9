// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER
}
