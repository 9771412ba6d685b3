// Stand-in for the Minecraft server's Bukkit API (not rebuilt here): an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event
{
    public EntityDamageEvent(Player player)
    {
        super(player);
    }

    public Entity getEntity()
    {
        return getPlayer();
    }
}
