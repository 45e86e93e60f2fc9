// Stand-in for Mojang's Brigadier (stubs/): only what the mod calls.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
