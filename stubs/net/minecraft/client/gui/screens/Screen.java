// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.client.gui.screens;

public class Screen {
    public int f_96543_;
    public int f_96544_;
}
