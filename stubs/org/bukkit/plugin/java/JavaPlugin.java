// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): a plug-in's main class, as the server loads and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/**
 * The server and folder come from Init, not Bukkit's loader, and the logger prints only each
 * record's level and raw message through the server, dropping attached exceptions.
 */
public abstract class JavaPlugin
{
    private Server _server;
    private File _dataFolder;
    private Logger _logger;
    private boolean _enabled = false;

    public void Init(Server server, String name, File dataFolder)
    {
        _server = server;
        _dataFolder = dataFolder;
        _logger = new Logger(name, null)
        {
            @Override
            public void log(LogRecord record)
            {
                server.Print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }
        };
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public void setEnabled(boolean enabled)
    {
        if (_enabled != enabled)
        {
            _enabled = enabled;
            if (enabled)
            {
                onEnable();
            }
            else
            {
                onDisable();
            }
        }
    }

    public Logger getLogger()
    {
        return _logger;
    }

    public File getDataFolder()
    {
        return _dataFolder;
    }

    public Server getServer()
    {
        return _server;
    }

    public PluginCommand getCommand(String name)
    {
        return _server.getPluginCommand(name);
    }
}
