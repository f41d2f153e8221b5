// Stand-in for Forge 36 (Forge cannot be had here): an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	/** Registers the static @SubscribeEvent methods of a class; a class already registered is skipped. */
	void register(Object target);

	/** Returns true when the event was cancelled. */
	boolean post(Event event);
}
