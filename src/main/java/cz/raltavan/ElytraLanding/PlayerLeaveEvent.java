/*
 * When a player quits while recorded as an arena's current player, restores their saved location,
 * inventory, armour, experience, game mode, hunger and health from that arena, then frees the
 * arena.
 */
package cz.raltavan.ElytraLanding;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveEvent implements Listener
{
    PlayerLeaveEvent(Core core)
    {
    }
    
    @EventHandler
    public void OnPlayerLeave(PlayerQuitEvent e)
    {
        Player p = e.getPlayer();
        for (Arena arena : ArenaManager.Arenas)
        {
            if(arena.Uuid == p.getUniqueId())
            {
                p.teleport(arena.PLocation);
                p.getInventory().setContents(arena.PInventory);
                p.getInventory().setArmorContents(arena.PArmor);
                p.setExp(arena.PXP);
                p.setLevel(arena.PLevel);
                // Resets only the total-experience counter; the level and progress values set just
                // above stay as restored.
                p.setTotalExperience(0);
                p.setFlying(false);
                p.setGameMode(arena.PGameMode);
                p.setFoodLevel(arena.PHunger);
                p.setHealth(arena.PHealth);
                // Clearing Uuid and InGame makes the game listeners stop matching this player.
                arena.Uuid = null;
                arena.InGame = false;
            }
        }
    }
}
