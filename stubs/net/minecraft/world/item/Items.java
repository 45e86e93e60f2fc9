// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42455_ = new Item();
}
