/*
 * Keeps the shared list of arenas and moves a player into and out of one. PlayerJoin looks an
 * arena up by name and refuses unless the arena is finished, enabled and free and the player is in
 * no other arena. It then saves the player's state onto that Arena and teleports them to the spawn
 * with only an elytra. PlayerLeave finds the arena by the stored UUID and restores the saved
 * state, so it relies on PlayerJoin having filled the P fields first.
 */
package cz.raltavan.ElytraLanding;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

class ArenaManager
{
    /**
     * Shared by every command class and iterated without a null check, so it must be assigned
     * before any method here runs.
     */
    static ArrayList<Arena> Arenas;

    /**
     * Linear search by exact, case-sensitive name that returns the first match, or null when
     * nothing matches or the list is empty.
     */
    static Arena GetArenaByName(String name)
    {
        if (Arenas.size() != 0)
        {
            for (final Arena a : Arenas)
            {
                if (a.Name.equals(name))
                {
                    return a;
                }
            }
        }

        return null;
    }
    static Boolean ArenaExists(String name)
    {
        return (GetArenaByName(name) != null);
    }

    static void PlayerJoin(Player player, String arena, Core core)
    {
        if (ArenaExists(arena))
        {
            Arena a = GetArenaByName(arena);

            assert a != null;
            // An arena is joinable only after the admin Finish step has set both flags; an
            // unfinished or disabled arena gets the same reply as a missing one.
            if (a.Finished && a.Enabled)
            {
                if (!a.InGame)
                {
                    // Scanning every arena's Uuid keeps a player from joining a second arena while
                    // already playing in one.
                    for (Arena ar : Arenas)
                    {
                        if (player.getUniqueId().equals(ar.Uuid))
                        {
                            player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("YouAreInArena"));
                            return;
                        }
                    }

                    // Saved before any change below, so PlayerLeave can restore the player as they
                    // were at the moment they joined.
                    a.PLocation = player.getLocation();
                    a.PInventory = player.getInventory().getContents();
                    a.PArmor = player.getInventory().getArmorContents();
                    a.PFlying = player.isFlying();
                    a.PGameMode = player.getGameMode();
                    a.PHealth = player.getHealth();
                    a.PHunger = player.getFoodLevel();
                    a.PXP = player.getExp();
                    a.PLevel = player.getLevel();
                    a.InGame = true;
                    a.Uuid = player.getUniqueId();

                    // Bukkit orders armor as boots, leggings, chestplate, helmet, so index 2 puts
                    // the elytra in the chest slot and leaves the other slots empty.
                    ItemStack[] armor = {new ItemStack(Material.AIR), new ItemStack(Material.AIR), new ItemStack(Material.ELYTRA), new ItemStack(Material.AIR)};

                    player.teleport(a.Spawn);
                    player.getInventory().clear();
                    player.getInventory().setArmorContents(armor);
                    // The level bar starts at the checkpoint count, e.g. an arena with 3
                    // checkpoints sets the player to level 3.
                    player.setLevel(a.CheckPoints.size());
                    player.setExp(0);
                    player.setFlying(false);
                    player.setGameMode(GameMode.SURVIVAL);
                    player.setFoodLevel(20);
                    player.setHealth(20.0);
                    player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("JoinedGame"));

                    // Marks every checkpoint of this arena as not reached for the new run.
                    for (Location checkpoint : a.CheckPoints)
                    {
                        HeldVars.CheckpointsFinished.put(checkpoint, false);
                    }
                }
                else
                {
                    player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("ArenaInGame"));
                }
            }
            else
            {
                player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("ArenaDoesntExist"));
            }
        }
        else
        {
            player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("ArenaDoesntExist"));
        }
    }
    /**
     * Finds the arena whose Uuid matches the player. The el.leave permission is checked only once
     * the player is known to be in an arena, and the loop returns after that first match whether
     * or not they may leave.
     */
    static void PlayerLeave(Player player, Core core)
    {
        for (final Arena a : Arenas)
        {
            if (player.getUniqueId().equals(a.Uuid))
            {
                if (player.hasPermission("el.leave"))
                {
                    // The player returns 2 blocks above the spot they joined from; this changes
                    // the stored Location object itself.
                    a.PLocation.setY(a.PLocation.getY() + 2);
                    player.teleport(a.PLocation);
                    player.setGliding(false);
                    player.getInventory().setContents(a.PInventory);
                    player.getInventory().setArmorContents(a.PArmor);
                    player.setExp(a.PXP);
                    player.setLevel(a.PLevel);
                    // Invulnerable right after the return teleport; the delayed task below clears
                    // it after 160 ticks, which is 8 seconds at 20 ticks per second.
                    player.setInvulnerable(true);
                    // The game mode comes back first, as it decides whether the player may fly.
                    player.setGameMode(a.PGameMode);
                    player.setFlying(a.PFlying);
                    player.setFoodLevel(a.PHunger);
                    player.setHealth(a.PHealth);
                    // Clearing Uuid and InGame frees the arena for the next PlayerJoin.
                    a.Uuid = null;
                    a.InGame = false;

                    Bukkit.getScheduler().runTaskLater(core, () -> player.setInvulnerable(false), 160L);
                }
                else
                {
                    player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("NoPermission"));
                }
                return;
            }
        }

        player.sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(core).get("YouAreNotInArena"));
    }
}
