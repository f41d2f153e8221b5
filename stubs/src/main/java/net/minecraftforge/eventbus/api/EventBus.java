// Stand-in for Forge 36 (Forge cannot be had here): the event bus: registers a class's static @SubscribeEvent methods (once), post an event to those that take it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus implements IEventBus {
	private final Set<Class<?>> registered = new HashSet<>();
	private final List<Method> handlers = new ArrayList<>();

	@Override
	public synchronized void register(Object target) {
		Class<?> type = (Class<?>) target;
		if (!registered.add(type)) {
			return;
		}
		for (Method m : type.getDeclaredMethods()) {
			if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(m);
			}
		}
	}

	@Override
	public boolean post(Event event) {
		for (Method m : new ArrayList<>(handlers)) {
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(null, event);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event.isCanceled();
	}
}
