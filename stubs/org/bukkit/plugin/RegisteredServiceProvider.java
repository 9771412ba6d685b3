// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a registered service.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T>
{
    private final T _provider;

    public RegisteredServiceProvider(T provider)
    {
        _provider = provider;
    }

    public T getProvider()
    {
        return _provider;
    }
}
