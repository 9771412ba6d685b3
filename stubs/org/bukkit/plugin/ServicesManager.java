// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): the services that plug-ins offer, by type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager
{
    private final Map<Class<?>, RegisteredServiceProvider<?>> _providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider)
    {
        _providers.put(service, new RegisteredServiceProvider<>(provider));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
    {
        return (RegisteredServiceProvider<T>) _providers.get(service);
    }
}
