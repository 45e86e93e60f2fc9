// Stand-in for Forge 47 (stubs/): only what the mod and the host example call.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods: the static ones of a class, or the instance ones of an object. */
    void register(Object target);

    /** Calls each listener whose parameter type the event is. */
    boolean post(Event event);
}
