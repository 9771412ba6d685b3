// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): static access to the running server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
    static Server _server;

    public static BukkitScheduler getScheduler()
    {
        return _server.getScheduler();
    }

    public static World getWorld(String name)
    {
        return _server.getWorld(name);
    }
}
