/*
 * Holds one arena's setup (spawn, finish, lose height, ordered checkpoints, money reward, commands
 * allowed inside) together with the state of the single player it can hold: whether a game runs,
 * that player's UUID, and the inventory, position and stats saved on join so they can be restored
 * on leave.
 */
package cz.raltavan.ElytraLanding;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

class Arena
{
    String Name;

    Location Spawn;
    Location Finish;
    double LoseLevel = 0;
    ArrayList<Location> CheckPoints = new ArrayList<>();

    Boolean InGame = false;
    Boolean Enabled = false;
    Boolean Finished = false;

    double MoneyReward = 0;

    ArrayList AllowedCmds = new ArrayList<String>(){
        {
            add("/el");
            add("/eladmin");
            add("/tell");
            add("/msg");
            add("/r");
        }
    };

    //player
    ItemStack [] PInventory;
    ItemStack [] PArmor;
    Location PLocation;
    double PHealth = 0;
    int PHunger = 0;
    int PLevel = 0;
    float PXP = 0;
    GameMode PGameMode = GameMode.SURVIVAL;
    Boolean PFlying = false;
    UUID Uuid;
}
