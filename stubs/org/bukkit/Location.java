// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a place in a world; equal by world, x, y, z, yaw and pitch.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class Location
{
    private final World _world;
    private final double _x;
    private double _y;
    private final double _z;
    private final float _yaw;
    private final float _pitch;

    public Location(World world, double x, double y, double z)
    {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch)
    {
        _world = world;
        _x = x;
        _y = y;
        _z = z;
        _yaw = yaw;
        _pitch = pitch;
    }

    public World getWorld()
    {
        return _world;
    }

    public double getX()
    {
        return _x;
    }

    public double getY()
    {
        return _y;
    }

    public double getZ()
    {
        return _z;
    }

    public float getYaw()
    {
        return _yaw;
    }

    public float getPitch()
    {
        return _pitch;
    }

    /**
     * Only Y can change here; Bukkit's Location also has setters for x, z, yaw and pitch.
     */
    public void setY(double y)
    {
        _y = y;
    }

    public int getBlockY()
    {
        return (int) Math.floor(_y);
    }

    public Block getBlock()
    {
        return _world.getBlockAt((int) Math.floor(_x), getBlockY(), (int) Math.floor(_z));
    }

    @Override
    public Location clone()
    {
        return new Location(_world, _x, _y, _z, _yaw, _pitch);
    }

    private List<Object> Key()
    {
        return List.of(_world, _x, _y, _z, _yaw, _pitch);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Location && Key().equals(((Location) other).Key());
    }

    @Override
    public int hashCode()
    {
        return Key().hashCode();
    }

    @Override
    public String toString()
    {
        return _world.getName() + " " + _x + " " + _y + " " + _z;
    }

    public Map<String, Object> serialize()
    {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("world", _world.getName());
        map.put("x", _x);
        map.put("y", _y);
        map.put("z", _z);
        map.put("yaw", _yaw);
        map.put("pitch", _pitch);
        return map;
    }

    public static Location deserialize(Map<?, ?> map)
    {
        // An unknown world name gives a Location with a null world here, whereas Bukkit's
        // deserialize throws IllegalArgumentException.
        return new Location(Bukkit.getWorld((String) map.get("world")), ((Number) map.get("x")).doubleValue(), ((Number) map.get("y")).doubleValue(),
                ((Number) map.get("z")).doubleValue(), ((Number) map.get("yaw")).floatValue(), ((Number) map.get("pitch")).floatValue());
    }
}
