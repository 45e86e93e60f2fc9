// Stand-in for Mojang's blaze3d (stubs/): only what the mod and the host example call.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }
}
