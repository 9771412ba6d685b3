// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a world of blocks, made as they are first asked for.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
    private final String _name;
    private final Map<List<Integer>, Block> _blocks = new HashMap<>();

    public World(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public Block getBlockAt(int x, int y, int z)
    {
        return _blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }
}
