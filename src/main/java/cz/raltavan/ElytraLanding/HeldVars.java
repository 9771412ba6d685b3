/*
 * Static state shared across listeners: pending setup actions keyed by player UUID, checkpoint
 * flags and the economy.
 */
package cz.raltavan.ElytraLanding;

import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;

class HeldVars 
{
    static HashMap<UUID, Arena> AddingCheckpoint;
    static HashMap<UUID, Arena> RemovingCheckpoint;
    static HashMap<UUID, Arena> SettingFinish;
    static HashMap<Location, Boolean> CheckpointsFinished;
    static Economy Economy = null;
}
