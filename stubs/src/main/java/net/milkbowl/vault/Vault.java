// Stand-in of the Vault plug-in (net.milkbowl.vault), for running VoteParty without Vault.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Vault supplies no economy of its own; this stub registers an in-memory one whose
        // balances start at 0.
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this);
        getServer().getServicesManager().register(Chat.class, new Chat(), this);
    }

    private static class MemoryEconomy implements Economy {

        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public void depositPlayer(OfflinePlayer player, double amount) {
            balances.put(player.getUniqueId(), getBalance(player) + amount);
        }
    }
}
