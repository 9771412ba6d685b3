// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): the block and item kinds in use.
package org.bukkit;

public enum Material
{
    AIR, STONE, GOLD_BLOCK, DIAMOND_BLOCK, ELYTRA, SIGN
}
