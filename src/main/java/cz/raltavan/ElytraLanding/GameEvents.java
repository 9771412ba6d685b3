/*
 * Applies game rules to each player who is the current player of an in-game arena (InGame set and
 * Uuid matching). Moving is checked against the arena's lose height, checkpoint blocks and finish
 * block; checkpoint progress is kept in the shared HeldVars.CheckpointsFinished map. Damage to
 * such players is cancelled, and their commands are limited to the arena's whitelist. Reaching the
 * finish always ends the run through ArenaManager.PlayerLeave, and a reward is paid only when
 * every checkpoint was reached.
 */
package cz.raltavan.ElytraLanding;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class GameEvents implements Listener
{
    private Core _core;
    
    GameEvents(Core core)
    {
        _core = core;
    }
    
    @EventHandler
    public void OnPlayerMove(PlayerMoveEvent e)
    {
        Player player = e.getPlayer();
        for(Arena arena : ArenaManager.Arenas)
        {
            if(arena.InGame)
            {
                if(arena.Uuid == player.getUniqueId())
                {
                    Location location = player.getLocation();
                    // Falling below LoseLevel ends the run, and this move with it.
                    if(location.getY() < arena.LoseLevel)
                    {
                        PlayerLose(player);
                        // Returning here skips the checkpoint and finish checks and stops the scan
                        // of the other arenas.
                        return;
                    }
                    // Block the player is standing on
                    Location checkedLocation = location.getBlock().getLocation();
                    // Checkpoints and the finish are stored as block locations, so the block under
                    // the feet is compared: standing at Y 64.3 gives block Y 64, which becomes 63.
                    checkedLocation.setY(checkedLocation.getBlockY() - 1);
                    if(arena.CheckPoints.contains(checkedLocation))
                    {
                        // Unboxing needs an entry for this location in the map; each checkpoint
                        // counts only on its first touch, which plays a sound and lowers the
                        // player's level by one.
                        if(!HeldVars.CheckpointsFinished.get(checkedLocation))
                        {
                            HeldVars.CheckpointsFinished.put(checkedLocation, true);
                            player.playSound(location, Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                            player.setLevel(player.getLevel() - 1);
                        }
                    }
                    if(arena.Finish.equals(checkedLocation))
                    {
                        ReachedFinish(player, arena);
                    }
                }
            }
        }
    }
    
    
    @EventHandler
    public void OnPlayerDamage(EntityDamageEvent e)
    {
        Entity entity = e.getEntity();
        if(entity instanceof Player)
        {
            Player player = (Player)entity;
            for(Arena arena : ArenaManager.Arenas)
            {
                if(arena.InGame)
                {
                    if(arena.Uuid == player.getUniqueId())
                    {
                        // Every damage cause is cancelled for the arena's current player.
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void OnPlayerCmd(PlayerCommandPreprocessEvent e)
    {
        Player player = e.getPlayer();
        for(Arena arena : ArenaManager.Arenas)
        {
            if(arena.InGame)
            {
                if(arena.Uuid == player.getUniqueId())
                {
                    // A limit of 2 keeps only the command word, so "/msg bob hi" is checked as
                    // "/msg"; List.contains is case-sensitive, so "/EL" does not match "/el".
                    String[] cmds = e.getMessage().split(" ", 2);
                    if(!arena.AllowedCmds.contains(cmds[0]))
                    {
                        e.setCancelled(true);
                        e.getPlayer().sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("CantUseThisHere"));
                    }
                }
            }
        }
    }
    
    private void PlayerLose(Player player)
    {
        player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("Lose"));
        ArenaManager.PlayerLeave(player, _core);
    }
    
    /**
     * Scans every checkpoint of the arena for a false flag, then always removes the player from
     * the game before reporting a loss or a win.
     */
    private void ReachedFinish(Player player, Arena arena)
    {
        boolean containsUnfinished = false;
        for (Location location : arena.CheckPoints) 
        {
            if(!HeldVars.CheckpointsFinished.get(location))
            {
                containsUnfinished = true;
            }
        }
        ArenaManager.PlayerLeave(player, _core);
        if(containsUnfinished)
        {
            player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("NotAllCheckpoints"));
        }
        else
        {
            player.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
            player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("Won"));
            // Only a positive MoneyReward is deposited through the Vault economy, with a message
            // that shows the amount.
            if(arena.MoneyReward > 0)
            {
                HeldVars.Economy.depositPlayer(player, arena.MoneyReward);
                player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("Rewarded") + "$" + arena.MoneyReward);
            }
        }
    }
}
