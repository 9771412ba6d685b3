// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a player's 36 slots and four armour slots (boots, leggings, chestplate, helmet).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;

public class PlayerInventory
{
    private ItemStack[] _contents = new ItemStack[36];
    private ItemStack[] _armor = new ItemStack[4];

    public ItemStack[] getContents()
    {
        return _contents.clone();
    }

    public void setContents(ItemStack[] items)
    {
        _contents = Arrays.copyOf(items, 36);
    }

    public ItemStack[] getArmorContents()
    {
        return _armor.clone();
    }

    public void setArmorContents(ItemStack[] items)
    {
        _armor = Arrays.copyOf(items, 4);
    }

    public void clear()
    {
        setContents(new ItemStack[0]);
        setArmorContents(new ItemStack[0]);
    }

    public void addItem(ItemStack item)
    {
        // When all 36 slots are full this gives -1 and the next line throws, whereas Bukkit
        // returns the items that did not fit.
        int slot = Arrays.asList(_contents).indexOf(null);
        _contents[slot] = item;
    }

    @Override
    public String toString()
    {
        return "armour " + Arrays.toString(_armor) + ", inventory " + Arrays.stream(_contents).filter(Objects::nonNull).toList();
    }
}
