/*
 * Handles the admin command for building arenas and is open only to players with el.admin. It
 * dispatches on argument count: two arguments are a setup action plus an arena name, one is list,
 * help or reload, and three are used only for setreward. Spawn, lose level and reward are written
 * straight onto the in-memory Arena. Finish and checkpoint placement only record the arena in a
 * HeldVars map keyed by the admin's UUID, to be completed when they right-click a block. Only
 * Finish writes an arena to Arenas.yml, after checking its setup; Remove deletes the arena's
 * section at once.
 */
package cz.raltavan.ElytraLanding;

import javax.annotation.Nonnull;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("NullableProblems")
public class CommandElytraLandingAdmin implements CommandExecutor
{
    private Core _core;

    CommandElytraLandingAdmin(Core core)
    {
        _core = core;
    }

    @Override
    public boolean onCommand(@Nonnull CommandSender sender, @Nonnull Command cmd, @Nonnull String label, @Nonnull String[] args)
    {
        if(sender instanceof Player)
        {
            if(sender.hasPermission("el.admin"))
            {
                // Subcommand names are matched ignoring case, so create and Create both work, but
                // arena names stay case-sensitive.
                if(args.length == 2)
                {
                    if (args[0].equalsIgnoreCase("Create"))
                    {
                        CreateArena(args[1], (Player) sender);
                    }
                    else if (args[0].equalsIgnoreCase("Remove"))
                    {
                        RemoveArena(args[1], (Player) sender);
                    }
                    else if(args[0].equalsIgnoreCase("SetSpawn"))
                    {
                        SetSpawn(args[1], (Player) sender);
                    }
                    else if(args[0].equalsIgnoreCase("SetLoseLevel"))
                    {
                        SetLoseLevel(args[1], (Player) sender);
                    }
                    else if(args[0].equalsIgnoreCase("AddCheckpoint"))
                    {
                        AddCheckpoint(args[1], (Player) sender);
                    }
                    else if(args[0].equalsIgnoreCase("SetFinish"))
                    {
                        SetFinish(args[1], (Player) sender);
                    }
                    else if(args[0].equalsIgnoreCase("RemoveCheckpoint"))
                    {
                        RemoveCheckpoint(args[1], (Player) sender);
                    }
                    else if(args[0].equalsIgnoreCase("Finish"))
                    {
                        Finish(args[1], (Player) sender);
                    }
                    else
                    {
                        return false;
                    }

                    return true;
                }
                else if (args.length == 1)
                {
                    if (args[0].equalsIgnoreCase("list"))
                    {
                        ShowList((Player) sender);
                    }
                    else if (args[0].equalsIgnoreCase("help"))
                    {
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin create <arenaName> - Creates arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin remove <arenaName> - Deletes arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin addcheckpoint <arenaName> - Adds a checkpoint to your arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin removecheckpoint <arenaName> - Removes a checkpoint from your arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin setloselevel <arenaName> - Sets the loselevel of your arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin setspawn <arenaName> - Sets the spawn of your arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin setfinish <arenaName> - Sets the finish of your arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin setreward <arenaName> <money> - Sets the reward for completing your arena");
                        sender.sendMessage(ChatColor.BLUE + "[EL] /eladmin finish <arenaName> - Finishes and saves the arena");
                    }
                    else if (args[0].equalsIgnoreCase("reload"))
                    {
                        ReloadConfig((Player) sender);
                    }
                    else
                    {
                        return false;
                    }

                    return true;
                }
                else if (args.length == 3)
                {
                    if (args[0].equalsIgnoreCase("setreward")) {
                        // If the amount cannot be parsed, only the error is sent and the reward stays.
                        float money = 0;
                        try
                        {
                            // Float.parseFloat accepts forms like 12.5 or 1e3; the float is
                            // widened to double when stored in MoneyReward.
                            money = Float.parseFloat(args[2]);
                        }
                        catch(NumberFormatException nfe)
                        {
                            sender.sendMessage("This is not a valid number!");
                            return true;
                        }

                        SetReward(args[1], (Player) sender, money);

                        return true;
                    }
                }
            }
            else
            {
                sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "You are not allowed to do that!");
            }

            // Reached for an unsupported argument count, an unknown three-argument subcommand, or
            // after the permission refusal, so Bukkit shows usage in each case.
            return false;
        }
        else
        {
            sender.sendMessage("Only player can do that.");
        }
        // Non-player senders get true, so they see only the message and no usage text.
        return true;
    }
    /**
     * Adds an empty arena to the in-memory list only. It is not saved and not joinable until
     * Finish passes, and names are compared case-sensitively, so Sky and sky are distinct arenas.
     */
    private void CreateArena(String name, Player sender)
    {
        if(!ArenaManager.ArenaExists(name))
        {
            Arena a = new Arena();
            a.Name = name;

            ArenaManager.Arenas.add(a);

            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " has been successfully created.");
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " already exists.");
        }
    }
    private void RemoveArena(String name, Player sender)
    {
        if(ArenaManager.ArenaExists(name))
        {
            Arena a = ArenaManager.GetArenaByName(name);

            // Removes the arena from memory, then deletes its whole section from Arenas.yml by
            // setting the name key to null and saves at once.
            ArenaManager.Arenas.remove(a);

            Configuration.ArenasConfig(_core).set(name, null);
            Configuration.SaveArenasConfig();

            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " removed.");
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }
    /**
     * Uses the admin's current location, including facing direction, as the spawn; the change
     * stays in memory until Finish saves it.
     */
    private void SetSpawn(String name, Player sender)
    {
        if(ArenaManager.ArenaExists(name))
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "The spawnpoint of arena " + name + " has been set.");

            Arena a = ArenaManager.GetArenaByName(name);

            assert a != null;
            a.Spawn = sender.getLocation();
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }
    /**
     * Keeps only the Y coordinate, e.g. standing at height 40 sets LoseLevel to 40.0.
     */
    private void SetLoseLevel(String name, Player sender)
    {
        if(ArenaManager.ArenaExists(name))
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "The loselevel of arena " + name + " has been set.");

            Arena a = ArenaManager.GetArenaByName(name);

            assert a != null;
            a.LoseLevel = sender.getLocation().getY();
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }

    /**
     * Only records that this admin is placing this arena's finish; the block is taken later from
     * their right-click through this map.
     */
    private void SetFinish(String name, Player sender)
    {
        if (ArenaManager.ArenaExists(name))
        {
            HeldVars.SettingFinish.put(sender.getUniqueId(), ArenaManager.GetArenaByName(name));
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Right click the block where you want the finish.");
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }

    /**
     * Records the arena against the admin's UUID, so their next right-clicked block can become a
     * landing checkpoint.
     */
    private void AddCheckpoint(String name, Player sender)
    {
        if(ArenaManager.ArenaExists(name))
        {
            HeldVars.AddingCheckpoint.put(sender.getUniqueId(), ArenaManager.GetArenaByName(name));
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Right click the block where you want the player to land.");
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }
    private void RemoveCheckpoint(String name, Player sender)
    {
        if (ArenaManager.ArenaExists(name))
        {
            Arena a = ArenaManager.GetArenaByName(name);

            assert a != null;
            // Removal mode starts only when there is at least one checkpoint to click on.
            if (a.CheckPoints.size() > 0)
            {
                HeldVars.RemovingCheckpoint.put(sender.getUniqueId(), ArenaManager.GetArenaByName(name));
                sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Right click on an existing checkpoint.");
            }
            else
            {
                sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't have any checkpoints.");
            }
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }

    private void SetReward(String name, Player sender, float money)
    {
        // The lookup runs before the existence check; a is null for a missing arena but is used
        // only inside the branch.
        Arena a = ArenaManager.GetArenaByName(name);
        if (ArenaManager.ArenaExists(name))
        {
            assert a != null;
            a.MoneyReward = money;
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "The money reward of arena " + name + " has been set.");
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }

    /**
     * Checks that spawn, at least one checkpoint, finish and a non-zero lose level are set, then
     * marks the arena finished and enabled and writes each setup field to Arenas.yml before
     * saving. Running it again on a finished arena rewrites the same keys with the current values.
     */
    private void Finish(String name, Player sender)
    {
        Arena a = ArenaManager.GetArenaByName(name);
        if(ArenaManager.ArenaExists(name))
        {
            assert a != null;
            // LoseLevel 0 is read as unset, so an arena whose lose height is exactly 0 cannot pass
            // this check.
            if(a.Spawn != null && a.CheckPoints.size() > 0 && a.Finish != null && a.LoseLevel != 0)
            {
                sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " has been successfully finished.");
                a.Finished = true;
                a.Enabled = true;

                // Keys are the arena name plus a field, e.g. arena Sky gets Sky.Spawn,
                // Sky.CheckPoints and so on; Bukkit's configuration API serializes the Location
                // values.
                Configuration.ArenasConfig(_core).set(a.Name + ".Spawn", a.Spawn);
                Configuration.ArenasConfig(_core).set(a.Name + ".CheckPoints", a.CheckPoints);
                Configuration.ArenasConfig(_core).set(a.Name + ".Finish", a.Finish);
                Configuration.ArenasConfig(_core).set(a.Name + ".Finished", a.Finished);
                Configuration.ArenasConfig(_core).set(a.Name + ".Enabled", a.Enabled);
                Configuration.ArenasConfig(_core).set(a.Name + ".LoseLevel", a.LoseLevel);
                Configuration.ArenasConfig(_core).set(a.Name + ".MoneyReward", a.MoneyReward);
                Configuration.ArenasConfig(_core).set(a.Name + ".AllowedCmds", a.AllowedCmds);

                Configuration.SaveArenasConfig();
            }
            else
            {
                sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " is not set up.");
            }
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arena " + name + " doesn't exist.");
        }
    }

    /**
     * Unlike the player list, shows every arena and prefixes those that are not both finished and
     * enabled.
     */
    private void ShowList(Player sender)
    {
        StringBuilder arenaList = new StringBuilder();
        for (Arena a : ArenaManager.Arenas)
        {
            if (!a.Finished || !a.Enabled)
            {
                arenaList.append("(UNFINISHED or DISABLED) ");
            }

            arenaList.append(a.Name).append(", ");
        }
        sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Arenas: " + arenaList);
    }

    /**
     * Drops the cached configs so the next access rereads them from disk; arenas already in memory
     * are left as they are.
     */
    private void ReloadConfig(Player sender)
    {
        Configuration.ReloadConfig();
        sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + "Configs reloaded.");
    }
}
