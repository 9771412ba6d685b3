// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): the state of a sign block.
package org.bukkit.block;

public interface Sign extends BlockState
{
    String getLine(int index);
}
