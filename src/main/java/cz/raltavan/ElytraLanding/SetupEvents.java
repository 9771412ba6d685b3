/*
 * Completes pending arena setup actions when an admin right-clicks a block. Three maps are checked
 * in a fixed order (add checkpoint, remove checkpoint, set finish), so a player pending in several
 * gets only the first handled. Each action is used once, because its entry is removed after the
 * click, and clicks that are not on a block leave it pending.
 */
package cz.raltavan.ElytraLanding;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SetupEvents implements Listener
{
    SetupEvents()
    {
        
    }
    
    @EventHandler
    public void OnPlayerInteract(PlayerInteractEvent e)
    {
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();
        if(HeldVars.AddingCheckpoint.containsKey(uuid))
        {
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
            {                
                // The gold block marks the checkpoint, and the stored block location is what
                // GameEvents compares with the block under the player.
                e.getClickedBlock().setType(Material.GOLD_BLOCK);
                // The list is created lazily for an arena that has none yet.
                if(HeldVars.AddingCheckpoint.get(uuid).CheckPoints == null) HeldVars.AddingCheckpoint.get(uuid).CheckPoints = new ArrayList<>();
                HeldVars.AddingCheckpoint.get(uuid).CheckPoints.add(e.getClickedBlock().getLocation());
                HeldVars.AddingCheckpoint.remove(uuid);
                p.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + "Checkpoint added.");
            }
        }
        else if(HeldVars.RemovingCheckpoint.containsKey(uuid))
        {
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
            {     
                // Matches by Location equality, so only a block whose exact location was stored
                // counts.
                if(HeldVars.RemovingCheckpoint.get(uuid).CheckPoints.contains(e.getClickedBlock().getLocation()))
                {
                    e.getClickedBlock().setType(Material.STONE);
                    HeldVars.RemovingCheckpoint.get(uuid).CheckPoints.remove(e.getClickedBlock().getLocation());
                    p.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + "Checkpoint removed.");
                }
                else
                {
                    p.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + "This is not a checkpoint.");
                }
                // The pending removal ends whether or not the block was a checkpoint.
                HeldVars.RemovingCheckpoint.remove(uuid);
            }
        }
        else if(HeldVars.SettingFinish.containsKey(uuid))
        {
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
            {
                // Replaces any earlier finish; the block of a previous finish is not changed here.
                e.getClickedBlock().setType(Material.DIAMOND_BLOCK);
                HeldVars.SettingFinish.get(uuid).Finish = e.getClickedBlock().getLocation();
                HeldVars.SettingFinish.remove(uuid);
                p.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + "The finish has been set.");
            }
        }
    }
}
