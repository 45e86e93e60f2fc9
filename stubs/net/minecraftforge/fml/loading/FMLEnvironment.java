// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** A single-player game: the client, with its integrated server. */
    public static Dist dist = Dist.CLIENT;
}
