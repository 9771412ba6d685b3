// Stand-in for Vault's Economy (not rebuilt here): an in-memory economy that keeps each player's balance.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy
{
    private final Map<String, Double> _balances = new HashMap<>();

    public void depositPlayer(Player player, double amount)
    {
        _balances.merge(player.getName(), amount, Double::sum);
    }

    public double getBalance(String name)
    {
        return _balances.getOrDefault(name, 0.0);
    }
}
