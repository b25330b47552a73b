package me.stst.voteparty.util;

import me.stst.animatedtitle.AnimatedTitleAPI;
import me.stst.voteparty.ExternalPluginSettings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * <b>AnimatedTitle for VoteParty!</b>
 * <br>
 * This class does all the shows, hides, etc.
 */
public class AnimatedTitle {
    
    /**
     * Start the countdown on the AnimatedTitle
     * @param animatedtitle
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doAnimatedTitleCountdown(ExternalPluginSettings animatedtitle) {
        // No isOnCountdown check is made here, unlike the other helpers. Every online player gets
        // the countdown animation on each call.
        for(Player player: Bukkit.getOnlinePlayers()) {
            AnimatedTitleAPI.sendTitle(animatedtitle.getOnCountdown(), player);
        }
    }
    
    /**
     * Start the party on the AnimatedTitle
     * @param animatedtitle
     * @see me.stst.voteparty.ExternalPluginSettings
     */
    public void doAnimatedTitleStart(ExternalPluginSettings animatedtitle) {
        // Same as the countdown: every online player gets the party-start animation, whatever
        // isOnPartyStart returns.
        for(Player player: Bukkit.getOnlinePlayers()) {
            AnimatedTitleAPI.sendTitle(animatedtitle.getOnPartyStart(), player);
        }
    }
    
}
