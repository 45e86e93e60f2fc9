// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block(0.0F, false, false);   // AIR
    public static final Block f_50069_ = new Block(1.5F, true, false);    // STONE
    public static final Block f_50493_ = new Block(0.5F, true, false);    // DIRT
    public static final Block f_50752_ = new Block(-1.0F, true, false);   // BEDROCK
    public static final Block f_49991_ = new Block(100.0F, false, true);  // LAVA
}
