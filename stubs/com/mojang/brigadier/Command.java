// Stand-in for Mojang's Brigadier (stubs/): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Unlike Brigadier, declares no CommandSyntaxException.
     */
    int run(CommandContext<S> context);
}
