// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a holder of event handlers.
package org.bukkit.event;

public interface Listener
{
}
