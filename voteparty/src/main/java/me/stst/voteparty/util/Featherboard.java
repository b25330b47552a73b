package me.stst.voteparty.util;

import be.maximvdw.featherboard.api.FeatherBoardAPI;

import me.stst.voteparty.ExternalPluginSettings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * <b>Featherboard for VoteParty!</b>
 * <br>
 * This class does the Featherboard thing for the countdown, party start and end of voteparty.
 */
public class Featherboard {
    
    
    /**
     * Reset the Featherboard back to the original Featherboard
     */
    public void resetFeatherboard() {
        for(Player player: Bukkit.getOnlinePlayers()) {
            // Reset the Scoreboard
            FeatherBoardAPI.resetDefaultScoreboard(player);
        }
    }
    
    /**
     * Run the Featherboard on the start of the party
     * @param featherboard
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doFeatherboardStart(ExternalPluginSettings featherboard) {
        // The default board is reset only when a countdown board could have been shown by
        // doFeatherboardCountdown.
        if(featherboard.isOnCountdown())
            resetFeatherboard();
        if(featherboard.isOnPartyStart()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // The countdown override is removed per player so it does not stay above the
                // party-start board.
                if(featherboard.isOnCountdown())
                    FeatherBoardAPI.removeScoreboardOverride(player, featherboard.getOnCountdown());
                FeatherBoardAPI.showScoreboard(player, featherboard.getOnPartyStart());
            }
        }
        
    }
    
    /**
     * Run the Featherboard on the end of the party
     * @param featherboard
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doFeatherboardEnd(ExternalPluginSettings featherboard) {
        // The end step only resets when a party-start board was shown. A countdown-only setup is
        // never reset here.
        if(featherboard.isOnPartyStart())
            resetFeatherboard();
    }
    
    /**
     * Run the Featherboard on the countdown of the party
     * @param featherboard
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doFeatherboardCountdown(ExternalPluginSettings featherboard) {
        // Nothing is shown unless the countdown board is enabled.
        if(featherboard.isOnCountdown()) {
            for(Player player: Bukkit.getOnlinePlayers()) {
                FeatherBoardAPI.showScoreboard(player, featherboard.getOnCountdown());
            }
        }
    }
}
