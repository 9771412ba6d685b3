/*
 * Turns signs into arena join and leave signs and acts on right-clicks on them. Creation is
 * reserved to players with el.admin and adds colour codes to the first two lines. Clicks compare
 * those lines exactly, colour codes included, so a sign whose text was only typed does not act.
 */
package cz.raltavan.ElytraLanding;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignEvent implements Listener
{
    private Core _core;
    
    SignEvent(Core core)
    {
        _core = core;
    }
    
    @EventHandler
    public void OnPlayerCreateSign(SignChangeEvent e)
    {
        // Signs written without el.admin are left exactly as typed.
        if(e.getPlayer().hasPermission("el.admin"))
        {
            // The header match ignores case, so "[elytralanding]" also qualifies.
            if(e.getLine(0).equalsIgnoreCase("[ElytraLanding]"))
            {
                if(e.getLine(1).equalsIgnoreCase("Join"))
                {
                    // The third line must name an existing arena; otherwise the sign is left
                    // unformatted, so clicking it will not join anything.
                    if(ArenaManager.ArenaExists(e.getLine(2)))
                    {
                        e.setLine(0, ChatColor.BLUE + "[ElytraLanding]");
                        e.setLine(1, ChatColor.DARK_GREEN + "Join");
                        e.getPlayer().sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + "Sign successfully created!");
                    }
                    else
                    {
                        e.getPlayer().sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("ArenaDoesntExist"));
                    }
                }
                else if(e.getLine(1).equalsIgnoreCase("Leave"))
                {
                    e.setLine(0, ChatColor.BLUE + "[ElytraLanding]");
                    e.setLine(1, ChatColor.DARK_RED + "Leave");
                    e.getPlayer().sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + "Sign successfully created!");
                }
            }
        }
    }
    
    @EventHandler
    public void OnPlayerSignClick(PlayerInteractEvent e)
    {
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
        {
            if(e.getClickedBlock().getState() instanceof Sign)
            {
                Sign sign = (Sign)e.getClickedBlock().getState();
                // The colour code prefix is part of the comparison, matching only text set by
                // OnPlayerCreateSign.
                if(sign.getLine(0).equals(ChatColor.BLUE + "[ElytraLanding]"))
                {
                    if(sign.getLine(1).equals(ChatColor.DARK_GREEN + "Join"))
                    {
                        // Without el.join.sign the click does nothing and sends no message.
                        if(e.getPlayer().hasPermission("el.join.sign")) ArenaManager.PlayerJoin(e.getPlayer(), sign.getLine(2), _core);
                    }
                    else if(sign.getLine(1).equals(ChatColor.DARK_RED + "Leave"))
                    {
                        // The message is sent before the leave call, with no check here that the
                        // player is in a game.
                        e.getPlayer().sendMessage(ChatColor.DARK_BLUE + "[EL] " + ChatColor.RESET + Configuration.MsgsConfig(_core).get("LeftGame"));
                        ArenaManager.PlayerLeave(e.getPlayer(), _core);
                    }
                }
            }
        }
    }
}
