// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a player has moved.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event
{
    public PlayerMoveEvent(Player player)
    {
        super(player);
    }
}
