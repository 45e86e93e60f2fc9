// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private final NativeImage pixels;
    private int uploads;

    public DynamicTexture(int width, int height, boolean clear) {
        this.pixels = new NativeImage(width, height, clear);
    }

    public NativeImage m_117991_() {
        return pixels;
    }

    /** There is no GPU here: an upload is only counted. */
    public void m_117985_() {
        uploads++;
    }

    public int uploads() {
        return uploads;
    }
}
