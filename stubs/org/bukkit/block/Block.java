// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): one block of a world; a sign block keeps its four lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
    private final Location _location;
    private Material _type = Material.AIR;
    private String[] _lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z)
    {
        _location = new Location(world, x, y, z);
    }

    public Location getLocation()
    {
        return _location.clone();
    }

    public Material getType()
    {
        return _type;
    }

    public void setType(Material type)
    {
        _type = type;
    }

    public void SetLines(String[] lines)
    {
        _lines = lines.clone();
    }

    public BlockState getState()
    {
        String[] lines = _lines.clone();
        return _type == Material.SIGN ? (Sign) index -> lines[index] : new BlockState()
        {
        };
    }
}
