/*
 * Bukkit plugin entry point for an elytra course game. On enable it registers the two command
 * executors, makes sure the data folder exists and looks up a Vault economy provider; without one
 * the plugin disables itself. With one, it creates fresh shared collections in ArenaManager and
 * HeldVars, registers the setup, sign, game and quit listeners, and then loads every arena from
 * the arena configuration. The collections must exist before the listeners or LoadArenas touch
 * them.
 */
package cz.raltavan.ElytraLanding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin 
{
    /**
     * Set in onEnable and read by onDisable, so disable logging relies on enable having run first.
     */
    private Logger _logger;
    
    @Override
    public void onEnable()
    {
        _logger = getLogger();
        _logger.info("ElytraLanding has been enabled!");
        // Executors are set before the economy check, so they are already registered even when the
        // plugin then disables itself.
        getCommand("elAdmin").setExecutor(new CommandElytraLandingAdmin(this));
        getCommand("el").setExecutor(new CommandElytraLanding(this));
        if(!getDataFolder().exists())
        {
            getLogger().info("Creating folder");
            // A failed mkdirs only logs a warning, and startup goes on.
            if (!new File(getDataFolder().getAbsolutePath()).mkdirs())
            {
                getLogger().warning("Creating file failed. :(");
            }
        }
        if(!SetupEconomy())
        {
            getLogger().warning("You need some economy plugin! Disabling plugin.");
            getServer().getPluginManager().disablePlugin(this);
        }
        else
        {
            // Each enable replaces these with new empty collections, so a re-enable drops all
            // previous arenas, pending setup actions and checkpoint flags.
            ArenaManager.Arenas = new ArrayList<>();
            HeldVars.AddingCheckpoint = new HashMap<>();
            HeldVars.RemovingCheckpoint = new HashMap<>();
            HeldVars.SettingFinish = new HashMap<>();
            HeldVars.CheckpointsFinished = new HashMap<>();
            PluginManager pm = getServer().getPluginManager();
            pm.registerEvents(new SetupEvents(), this);
            pm.registerEvents(new SignEvent(this), this);
            pm.registerEvents(new GameEvents(this), this);
            pm.registerEvents(new PlayerLeaveEvent(this), this);  
            LoadArenas();
        }
    }
    
    @Override
    public void onDisable()
    {
        _logger.info("ElytraLanding has been Disabled!");
    }
    
    /**
     * Builds one Arena for each top-level key in the arena configuration and appends it to
     * ArenaManager.Arenas, reading each field by "key.Field" path and casting it to the stored
     * type.
     */
    private void LoadArenas()
    {
        for (String key : Configuration.ArenasConfig(this).getKeys(false)) 
        {
            Arena arena = new Arena();
            arena.Name = key;
            arena.Spawn = (Location)Configuration.ArenasConfig(this).get(key + ".Spawn");
            arena.CheckPoints = new ArrayList<>();
            arena.Finish = (Location)Configuration.ArenasConfig(this).get(key + ".Finish");
            // Replaces the list made just above; it falls back to an empty list when the key has
            // no CheckPoints entry.
            arena.CheckPoints = (ArrayList) Configuration.ArenasConfig(this).getList(key + ".CheckPoints", new ArrayList());
            arena.Finished = (Boolean)Configuration.ArenasConfig(this).get(key + ".Finished");
            arena.Enabled = (Boolean)Configuration.ArenasConfig(this).get(key + ".Enabled");
            // Defaults to 0.0, so an arena with no LoseLevel is lost by dropping below Y 0.
            arena.LoseLevel = (Double)Configuration.ArenasConfig(this).get(key + ".LoseLevel", 0.0);
            arena.MoneyReward = (Double)Configuration.ArenasConfig(this).get(key + ".MoneyReward");
            // An arena with no command whitelist gets the five default commands written back and
            // saved, so the next load reads them from the file.
            if(Configuration.ArenasConfig(this).get(key + ".AllowedCmds") == null)
            {
                Configuration.ArenasConfig(this).set(key + ".AllowedCmds", new ArrayList<String>(){
                    { 
                        add("/el");
                        add("/eladmin");
                        add("/tell");
                        add("/msg");
                        add("/r");
                    }
                });
                Configuration.SaveArenasConfig();
            }
            // Read after the possible write above, so the default list is returned here too.
            arena.AllowedCmds = (ArrayList) Configuration.ArenasConfig(this).get(key + ".AllowedCmds");
            ArenaManager.Arenas.add(arena);
        }
    }
    
    /**
     * Returns true only when HeldVars.Economy is non-null after the lookup; with no registered
     * provider the field keeps its prior value, which is null at class load.
     */
    private boolean SetupEconomy() 
    {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) 
        {
            HeldVars.Economy = economyProvider.getProvider();
        }
        return (HeldVars.Economy != null);
    }
}
