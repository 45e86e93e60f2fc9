// Stand-in for Mojang's blaze3d (stubs/): only what the mod and the host example call.
package com.mojang.blaze3d.systems;

/** There is no GPU here: render state changes have nothing to change. */
public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
