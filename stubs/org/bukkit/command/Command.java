// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a command with its usage.
package org.bukkit.command;

public class Command
{
    private final String _usage;

    public Command(String usage)
    {
        _usage = usage;
    }

    public String getUsage()
    {
        return _usage;
    }
}
