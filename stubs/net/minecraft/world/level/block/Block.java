// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final float destroySpeed;
    public final boolean solid;
    public final boolean lava;
    private final BlockState defaultState = new BlockState(this);

    public Block(float destroySpeed, boolean solid, boolean lava) {
        this.destroySpeed = destroySpeed;
        this.solid = solid;
        this.lava = lava;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
