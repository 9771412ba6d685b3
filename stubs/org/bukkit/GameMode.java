// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a game mode.
package org.bukkit;

public enum GameMode
{
    SURVIVAL, CREATIVE
}
