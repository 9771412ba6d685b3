// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): the sounds in use.
package org.bukkit;

public enum Sound
{
    ENTITY_PLAYER_LEVELUP, ENTITY_GENERIC_EXPLODE
}
