package me.stst.voteparty.util;

import be.maximvdw.titleadvanced.api.TitleAdvancedAPI;

import me.stst.voteparty.ExternalPluginSettings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * <b>TitleAdvanced for VoteParty!</b>
 * <br>
 * Hide, show, etc.
 */
public class TitleAdvanced {
    
    /**
     * Run the TitleAdvanced plugin on the start of the party
     * @param title
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doTitleAdvancedStart(ExternalPluginSettings title) {
        // Titles go out only when the party-start title is enabled.
        if(title.isOnPartyStart()) {
            for(Player player: Bukkit.getOnlinePlayers()) {
                TitleAdvancedAPI.showTitle(player, title.getOnPartyStart());
            }
        }
    }
    
    /**
     * Run the TitleAdvanced plugin on the countdown
     * @param title
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doTitleAdvancedCountdown(ExternalPluginSettings title) {
        // Titles go out only when the countdown title is enabled.
        if(title.isOnCountdown()) {
            for(Player player: Bukkit.getOnlinePlayers()) {
                TitleAdvancedAPI.showTitle(player, title.getOnCountdown());
            }
        }
    }
}
