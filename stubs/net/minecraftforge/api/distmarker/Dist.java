// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
