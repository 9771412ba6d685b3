// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): finds the @EventHandler methods of a listener and hands each event to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final List<Map.Entry<Listener, Method>> _handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        for (Method method : listener.getClass().getMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class))
            {
                _handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** The server runs one plug-in, so disabling it drops every handler. */
    public void disablePlugin(JavaPlugin plugin)
    {
        plugin.setEnabled(false);
        _handlers.clear();
    }

    public void callEvent(Event event)
    {
        for (Map.Entry<Listener, Method> handler : _handlers)
        {
            if (handler.getValue().getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    handler.getValue().invoke(handler.getKey(), event);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }
}
