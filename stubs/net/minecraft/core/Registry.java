// Stand-in for Minecraft 1.20.1 (stubs/): only what the mod and the host example call.
package net.minecraft.core;

import java.util.function.Function;

import net.minecraft.resources.ResourceKey;

/** A registry whose entries come from a loader; a key it cannot load is missing. */
public class Registry<T> {
    private final Function<ResourceKey<T>, T> loader;

    public Registry(Function<ResourceKey<T>, T> loader) {
        this.loader = loader;
    }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        T value = loader.apply(key);
        if (value == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        // A fresh Holder each call; the game returns the same one.
        return new Holder<>(value);
    }
}
