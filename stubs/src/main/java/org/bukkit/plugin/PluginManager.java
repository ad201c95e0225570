// Stand-in for the Minecraft server, written from the plugin's calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Holds the listeners' event handlers and calls them, in priority order. */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    /** Registers each method of the listener that is marked @EventHandler and takes one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
        handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
    }

    /** Calls every handler whose parameter takes this event. */
    public void callEvent(Object event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Bukkit logs a failing handler and goes on; this stub throws, stopping the
                    // handlers after it.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
                }
            }
        }
    }
}
