// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a stack of one item kind.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack
{
    private final Material _type;

    public ItemStack(Material type)
    {
        _type = type;
    }

    @Override
    public String toString()
    {
        return _type.toString();
    }
}
