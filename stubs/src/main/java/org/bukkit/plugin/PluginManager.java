// Stand-in for the Bukkit API's plugin manager: plugins by name, and the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	/**
	 * The plugin argument is ignored, unlike Bukkit, which ties the handlers to that plugin and
	 * refuses a plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, m });
			}
		}
	}

	/** An event that a plugin calls is printed, then handled. */
	public void callEvent(Event event) {
		// Printing each event a plugin calls is this stub's own step; Bukkit's callEvent prints
		// nothing.
		Bukkit.getServer().print("event: " + describe(event));
		dispatch(event);
	}

	/** Hands the event to each handler that takes its type; a handler's exception is printed. */
	public void dispatch(Event event) {
		// Handlers run in the order they were registered; Bukkit orders them by their
		// EventPriority.
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(h[0], event);
				} catch (InvocationTargetException e) {
					Bukkit.getServer().error(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** The class name, then what each public get... method returns. */
	private static String describe(Event event) {
		StringBuilder sb = new StringBuilder(event.getClass().getSimpleName());
		Method[] methods = event.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method m : methods) {
			if (m.getName().startsWith("get") && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers())
					&& !m.getName().equals("getClass") && !m.getName().equals("getHandlers")) {
				try {
					sb.append(' ').append(m.getName().substring(3)).append('=').append(format(m.invoke(event)));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return sb.toString();
	}

	/** Players and UUIDs of players print as names. */
	private static Object format(Object value) {
		if (value instanceof Player) {
			return ((Player) value).getName();
		}
		if (value instanceof UUID) {
			return Bukkit.getServer().names.getOrDefault(value, value.toString());
		}
		if (value instanceof Map) {
			Map<Object, Object> out = new LinkedHashMap<Object, Object>();
			((Map<?, ?>) value).forEach((k, v) -> out.put(format(k), format(v)));
			return out;
		}
		if (value instanceof Collection) {
			List<Object> out = new ArrayList<Object>();
			((Collection<?>) value).forEach(v -> out.add(format(v)));
			return out;
		}
		return value;
	}
}
