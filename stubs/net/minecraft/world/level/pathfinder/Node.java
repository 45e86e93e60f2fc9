// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Node(int x, int y, int z) {
    public BlockPos m_77288_() {
        return new BlockPos(x, y, z);
    }
}
