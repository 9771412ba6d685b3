// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): an event caused by a player; a cancelled one has its effect withheld.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event
{
    private final Player _player;
    private boolean _cancelled = false;

    public Event(Player player)
    {
        _player = player;
    }

    public Player getPlayer()
    {
        return _player;
    }

    public boolean isCancelled()
    {
        return _cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        _cancelled = cancelled;
    }
}
