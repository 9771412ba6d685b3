// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a chat formatting code.
package org.bukkit;

public enum ChatColor
{
    DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), BLUE('9'), RESET('r');

    private final char _code;

    ChatColor(char code)
    {
        _code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + _code;
    }
}
