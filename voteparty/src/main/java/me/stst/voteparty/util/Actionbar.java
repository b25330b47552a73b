package me.stst.voteparty.util;

import be.maximvdw.actionbar.api.ActionBarAPI;

import me.stst.voteparty.ExternalPluginSettings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Class controlling Actionbar.
 *
 */
public class Actionbar {
    
    public Actionbar() {
    }

    
    /**
     * Reset the Actionbar(to the real one).
     */
    public void resetActionbar() {
        // Sends the reset to every online player.
        for(Player player: Bukkit.getOnlinePlayers()) {
            // Reset the actionbar
            ActionBarAPI.resetDefaultActionbar(player); 
        }
    }
    
    /**
     * Show the Actionbar on the beginning of the party.
     * @param actionbar
     */
    public void doActionbarStart(ExternalPluginSettings actionbar) {
        // Clears the countdown bars first so the start text is not hidden behind them.
        if(actionbar.isOnCountdown())
            resetActionbar();
        if(actionbar.isOnPartyStart()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if(actionbar.isOnCountdown()) {
                    // The countdown override is removed before showing the start text.
                    ActionBarAPI.removeActionbarOverride(player, actionbar.getOnCountdown());
                }
                ActionBarAPI.showActionbar(player, actionbar.getOnPartyStart());
            }
        }
    }
    
    /**
     * Show the Actionbar during the countdown.
     * @param actionbar
     */
    public void doActionbarCountdown(ExternalPluginSettings actionbar) {
        // Only runs when a countdown text is configured. Every online player gets it on each call.
        if(actionbar.isOnCountdown()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                ActionBarAPI.showActionbar(player, actionbar.getOnCountdown());
            }
        }
    }
}
