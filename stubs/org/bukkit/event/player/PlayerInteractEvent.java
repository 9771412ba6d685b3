// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a player clicked.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event
{
    private final Action _action;
    private final Block _clickedBlock;

    public PlayerInteractEvent(Player player, Action action, Block clickedBlock)
    {
        super(player);
        _action = action;
        _clickedBlock = clickedBlock;
    }

    public Action getAction()
    {
        return _action;
    }

    public Block getClickedBlock()
    {
        return _clickedBlock;
    }
}
