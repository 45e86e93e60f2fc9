// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block) {
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public float m_60800_(Level level, BlockPos pos) {
        return block.destroySpeed;
    }

    public FluidState fluid() {
        return new FluidState(block.lava);
    }
}
