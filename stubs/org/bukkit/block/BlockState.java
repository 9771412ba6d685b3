// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): the state of a block.
package org.bukkit.block;

public interface BlockState
{
}
