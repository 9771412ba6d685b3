// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a command of plugin.yml, run by its executor while the plug-in is enabled.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command
{
    private final JavaPlugin _plugin;
    private CommandExecutor _executor;

    public PluginCommand(String usage, JavaPlugin plugin)
    {
        super(usage);
        _plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor)
    {
        _executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args)
    {
        if (!_plugin.isEnabled())
        {
            sender.sendMessage("Cannot execute command '" + label + "': the plug-in is disabled.");
        }
        else if (!_executor.onCommand(sender, this, label, args))
        {
            sender.sendMessage(getUsage());
        }
    }
}
