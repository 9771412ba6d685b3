// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a connected player and all the state the plug-in reads and writes.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * This is a plain class in place of Bukkit's Player interface: values are stored as given, and
 * messages and sounds are printed through the server, with a sound's location, volume and pitch
 * ignored.
 */
public class Player implements Entity, CommandSender
{
    private final Server _server;
    private final String _name;
    private final UUID _uuid;
    private final boolean _op;
    private final PlayerInventory _inventory = new PlayerInventory();
    private Location _location;
    private GameMode _gameMode = GameMode.SURVIVAL;
    private int _level = 0;
    private float _exp = 0;
    private int _totalExperience = 0;
    private double _health = 20;
    private int _foodLevel = 20;
    private boolean _allowFlight = false;
    private boolean _flying = false;
    private boolean _gliding = false;
    private boolean _invulnerable = false;

    public Player(Server server, String name, boolean op, Location location)
    {
        _server = server;
        _name = name;
        _uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        _op = op;
        _location = location;
    }

    public String getName()
    {
        return _name;
    }

    public UUID getUniqueId()
    {
        return _uuid;
    }

    @Override
    public void sendMessage(String message)
    {
        _server.Print("[" + _name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission)
    {
        return _server.HasPermission(permission, _op);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch)
    {
        _server.Print("[" + _name + "] (sound " + sound + ")");
    }

    public Location getLocation()
    {
        return _location.clone();
    }

    /**
     * This always succeeds, while Bukkit can refuse a teleport, for example when a plug-in cancels
     * it.
     */
    public boolean teleport(Location location)
    {
        _location = location.clone();
        return true;
    }

    public PlayerInventory getInventory()
    {
        return _inventory;
    }

    public GameMode getGameMode()
    {
        return _gameMode;
    }

    /** Creative allows flight; survival takes it away and ends a flight. */
    public void setGameMode(GameMode gameMode)
    {
        _gameMode = gameMode;
        _allowFlight = gameMode == GameMode.CREATIVE;
        _flying &= _allowFlight;
    }

    public int getLevel()
    {
        return _level;
    }

    public void setLevel(int level)
    {
        _level = level;
    }

    public float getExp()
    {
        return _exp;
    }

    public void setExp(float exp)
    {
        _exp = exp;
    }

    public void setTotalExperience(int totalExperience)
    {
        _totalExperience = totalExperience;
    }

    public double getHealth()
    {
        return _health;
    }

    public void setHealth(double health)
    {
        // Unlike Bukkit, which throws when health falls outside zero to the maximum, this keeps
        // any value.
        _health = health;
    }

    public int getFoodLevel()
    {
        return _foodLevel;
    }

    public void setFoodLevel(int foodLevel)
    {
        _foodLevel = foodLevel;
    }

    public boolean isFlying()
    {
        return _flying;
    }

    public void setFlying(boolean flying)
    {
        if (flying && !_allowFlight)
        {
            throw new IllegalArgumentException(_name + " is not allowed to fly");
        }
        _flying = flying;
    }

    public void setGliding(boolean gliding)
    {
        _gliding = gliding;
    }

    public void setInvulnerable(boolean invulnerable)
    {
        _invulnerable = invulnerable;
    }

    @Override
    public String toString()
    {
        return _name + " at " + _location + ", " + _gameMode + ", level " + _level + ", exp " + _exp + " (total " + _totalExperience + "), health " + _health
                + ", food " + _foodLevel + ", flying " + _flying + ", gliding " + _gliding + ", invulnerable " + _invulnerable + ", " + _inventory;
    }
}
