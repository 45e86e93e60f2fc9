// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once: each DeferredRegister then fills its registry. */
public class RegisterEvent extends Event {
}
