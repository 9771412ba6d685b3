// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a player wrote the lines of a sign; the sign keeps them as the event leaves them.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event
{
    private final String[] _lines;

    public SignChangeEvent(Player player, String[] lines)
    {
        super(player);
        _lines = lines;
    }

    public String getLine(int index)
    {
        return _lines[index];
    }

    public void setLine(int index, String line)
    {
        _lines[index] = line;
    }
}
