// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Keeps what was drawn: a texture or a text, and where. */
public class GuiGraphics {
    /**
     * Records calls instead of drawing; UVs and colour are dropped.
     */
    public record Drawn(String what, int x, int y, int width, int height) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn(texture.toString(), x, y, width, height));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add(new Drawn(texture.toString(), x, y, width, height));
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, 0, 0));
    }
}
