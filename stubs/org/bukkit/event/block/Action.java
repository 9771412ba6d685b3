// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): what a click was.
package org.bukkit.event.block;

public enum Action
{
    RIGHT_CLICK_BLOCK
}
