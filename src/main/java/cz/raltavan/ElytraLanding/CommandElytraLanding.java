/*
 * Handles the player-facing command. It accepts only players, dispatches on the first argument to
 * list, join, leave or help, and hands joining and leaving to ArenaManager. Returning false for a
 * wrong argument count or an unknown subcommand lets Bukkit show the command's usage text; a bare
 * command with no arguments also returns false.
 */
package cz.raltavan.ElytraLanding;

import javax.annotation.Nonnull;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("NullableProblems")
public class CommandElytraLanding implements CommandExecutor
{
    private Core _core;

    CommandElytraLanding(Core core)
    {
        _core = core;
    }

    @Override
    public boolean onCommand(@Nonnull CommandSender sender, @Nonnull Command cmd, @Nonnull String label, @Nonnull String[] args)
    {
        // Console and other non-player senders get a plain message and the false return at the
        // end.
        if(sender instanceof Player)
        {
            Player player = (Player) sender;

            if(args.length > 0)
            {
                if (args[0].equalsIgnoreCase("list"))
                {
                    if (args.length == 1)
                    {
                        ShowList(sender);
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (args[0].equalsIgnoreCase("join"))
                {
                    // join needs exactly one more argument, the arena name, as in join
                    // <arenaName>.
                    if (args.length == 2)
                    {
                        JoinViaCmd(player, args[1]);
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (args[0].equalsIgnoreCase("leave"))
                {
                    if (args.length == 1)
                    {
                        ArenaManager.PlayerLeave(player, _core);
                    }
                    else
                    {
                        return false;
                    }
                }
                else if (args[0].equalsIgnoreCase("help"))
                {
                    sender.sendMessage(ChatColor.BLUE + "[EL] Use /el join <arenaName> to join the game");
                    sender.sendMessage(ChatColor.BLUE + "[EL] Use /el leave to leave the arena");
                    sender.sendMessage(ChatColor.BLUE + "[EL] Use /el list to show all available arenas");
                }
                else
                {
                    return false;
                }

                // Reached by every handled subcommand, including ones refused for lack of
                // permission, so no usage text is shown then.
                return true;
            }
        }
        else
        {
            sender.sendMessage("Only player can do that.");
        }

        return false;
    }

    /**
     * Lists only arenas that are both finished and enabled, the same ones PlayerJoin accepts. Each
     * name is followed by ", ", and the prefix text comes from the Arenas key in Msgs.yml.
     */
    private void ShowList(CommandSender sender)
    {
        if (sender.hasPermission("el.list"))
        {
            StringBuilder arenaList = new StringBuilder();
            for (Arena a : ArenaManager.Arenas) {

                if (a.Finished && a.Enabled)
                {
                    arenaList.append(a.Name).append(", ");
                }
            }
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("Arenas") + arenaList);
        }
        else
        {
            sender.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("NoPermission"));
        }
    }
    /**
     * Joining by command needs el.join.cmd; leave has no check here because PlayerLeave checks
     * el.leave itself.
     */
    private void JoinViaCmd(Player player, String arena)
    {
        if (player.hasPermission("el.join.cmd"))
        {
            ArenaManager.PlayerJoin(player, arena, _core);
        }
        else
        {
            player.sendMessage(ChatColor.BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("NoPermission"));
        }
    }
}
