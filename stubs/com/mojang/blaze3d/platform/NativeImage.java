// Stand-in for Mojang's blaze3d (stubs/): only what the mod and the host example call.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

/** Pixels as ABGR ints. A closed image holds no pixels any more. */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        // The clear flag is ignored: pixels always start at zero, unlike the real class when clear
        // is false.
        this.pixels = new int[width * height];
    }

    /** The game decodes with a native library, which the stand-in does not have. */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        throw new IOException("No native image decoder here");
    }

    public int m_84982_() {
        return width;
    }

    public int m_85084_() {
        return height;
    }

    public int m_84985_(int x, int y) {
        return allocated()[x + y * width];
    }

    public void m_84988_(int x, int y, int abgr) {
        allocated()[x + y * width] = abgr;
    }

    public void m_85054_(NativeImage other) {
        System.arraycopy(other.allocated(), 0, allocated(), 0, Math.min(pixels.length, other.pixels.length));
    }

    private int[] allocated() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
