// Stand-in for Mojang's blaze3d (stubs/): only what the mod and the host example call.
package com.mojang.blaze3d.platform;

public record Window(int m_85445_, int m_85446_) {
}
