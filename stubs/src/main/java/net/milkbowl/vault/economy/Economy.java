// Stand-in of Vault's Economy (net.milkbowl.vault.economy), for running VoteParty without Vault.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);

    void depositPlayer(OfflinePlayer player, double amount);
}
