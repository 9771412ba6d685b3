// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a player typed a command, before it runs.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event
{
    private final String _message;

    public PlayerCommandPreprocessEvent(Player player, String message)
    {
        super(player);
        _message = message;
    }

    public String getMessage()
    {
        return _message;
    }
}
