// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a thing in a world.
package org.bukkit.entity;

public interface Entity
{
}
