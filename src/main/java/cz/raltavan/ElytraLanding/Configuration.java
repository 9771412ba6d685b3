/*
 * Lazily loads and caches two YAML files in the plugin's data folder: Arenas.yml for arena setups
 * and Msgs.yml for player messages. Each getter creates an empty file when it is missing, loads it
 * on first use, and afterwards returns the cached object. ReloadConfig drops both caches, so the
 * next getter call reads the files again. SaveArenasConfig writes the cached arena config back, so
 * ArenasConfig must have run since the last reload to set both the file and the config.
 */
package cz.raltavan.ElytraLanding;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration
{
    /**
     * Cache for Arenas.yml; null until the first ArenasConfig call and again after ReloadConfig.
     */
    private static FileConfiguration _arenasConfig = null;
    /**
     * Kept beside the cache so SaveArenasConfig knows where to write.
     */
    private static File _arenasConfigFile = null;
    private static FileConfiguration _msgsConfig = null;

    static FileConfiguration ArenasConfig(Core core)
    {
        if(_arenasConfig == null)
        {
            _arenasConfigFile = new File(core.getDataFolder(), "Arenas.yml");

            if(!_arenasConfigFile.exists())
            {
                try
                {
                    //noinspection ResultOfMethodCallIgnored
                    _arenasConfigFile.createNewFile();
                }
                catch (IOException e)
                {
                    // A failed creation is only printed; the load below still runs.
                    e.printStackTrace();
                }
            }
            _arenasConfig = YamlConfiguration.loadConfiguration(_arenasConfigFile);

            return _arenasConfig;
        }
        else
        {
            return _arenasConfig;
        }
    }

    /**
     * Writes only the arenas cache to the file recorded by ArenasConfig.
     */
    static void SaveArenasConfig()
    {
        try
        {
            _arenasConfig.save(_arenasConfigFile);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    static FileConfiguration MsgsConfig(Core core)
    {
        // True only when Msgs.yml did not exist yet, since only then are all the default messages
        // written.
        boolean firstCreation = false;
        if(_msgsConfig == null)
        {
            File msgsConfigFile = new File(core.getDataFolder(), "Msgs.yml");

            if(!msgsConfigFile.exists())
            {
                firstCreation = true;
                try
                {
                    //noinspection ResultOfMethodCallIgnored
                    msgsConfigFile.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            _msgsConfig = YamlConfiguration.loadConfiguration(msgsConfigFile);
            // A new file gets every default message and is saved at once, so the defaults are on
            // disk.
            if(firstCreation)
            {
                _msgsConfig.set("NoPermission", "You are not allowed to do that!");
                _msgsConfig.set("Arenas", "Arenas: ");
                _msgsConfig.set("ArenaDoesntExist", "This arena doesn't exist!");
                _msgsConfig.set("YouAreNotInArena", "You are not in any arena!");
                _msgsConfig.set("ArenaInGame", "This arena is currently in game!");
                _msgsConfig.set("JoinedGame", "You joined the game!");
                _msgsConfig.set("LeftGame", "You left the game!");
                _msgsConfig.set("Lose", "You have lose!");
                _msgsConfig.set("Won", "You have won!");
                _msgsConfig.set("NotAllCheckpoints", "You haven't collected all the checkpoints!");
                _msgsConfig.set("YouAreInArena", "You already are in arena!");
                _msgsConfig.set("Rewarded", "You have been rewarded: ");
                _msgsConfig.set("CantUseThisHere", "Sorry, but you can't use this command here!");

                try
                {
                    _msgsConfig.save(msgsConfigFile);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else if (_msgsConfig.get("CantUseThisHere") == null)
            {
                _msgsConfig.set("CantUseThisHere", "Sorry, but you can't use this command here!");
                try
                {
                    _msgsConfig.save(msgsConfigFile);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            return _msgsConfig;
        }
        else
        {
            return _msgsConfig;
        }
    }

    /**
     * Only clears the caches; the files are read again on the next ArenasConfig or MsgsConfig
     * call.
     */
    static void ReloadConfig()
    {
        _msgsConfig = null;
        _arenasConfig = null;
    }
}
