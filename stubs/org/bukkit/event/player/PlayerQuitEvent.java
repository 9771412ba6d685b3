// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a player is leaving the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event
{
    public PlayerQuitEvent(Player player)
    {
        super(player);
    }
}
