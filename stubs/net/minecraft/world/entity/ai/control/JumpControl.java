// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.entity.ai.control;

public class JumpControl {
    private boolean jump;

    public void m_24901_() {
        jump = true;
    }

    /** Whether to jump this tick. */
    public boolean tick() {
        boolean now = jump;
        jump = false;
        return now;
    }
}
