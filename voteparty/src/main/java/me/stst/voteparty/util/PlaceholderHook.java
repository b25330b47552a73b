/*
 * Registers the same twelve voteparty_free_ values with the clip PlaceholderAPI, but only when a
 * plugin is given and the server reports PlaceholderAPI as enabled; otherwise the constructor does
 * nothing. Each value is an anonymous EZPlaceholderHook subclass whose onPlaceholderRequest reads
 * Main.getSettingsProvider() on every request. hook() must be called on each one for it to be
 * registered. The global counters ignore both the player and the identifier arguments; the stat
 * values use the requesting player.
 */
package me.stst.voteparty.util;

import me.clip.placeholderapi.external.EZPlaceholderHook;
import me.stst.voteparty.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * <b>VoteParty!</b>
 * <br>
 * This class adds some placeholders to <i>PlaceholderAPI</i>
 * It also adds some placeholders for the stats.
 */
public class PlaceholderHook {
    
    public PlaceholderHook(Plugin plugin) {
        // The null check comes first, so plugin.getLogger() below never runs on null. The enabled
        // check skips every registration when PlaceholderAPI is not enabled.
        if (plugin != null && Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            plugin.getLogger().info("Hooking into PlaceholderAPI");
            // Each hook is built with its own identifier and registered right away through hook();
            // without that call the placeholder stays unregistered.
            new EZPlaceholderHook(plugin, "voteparty_free_countdown") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    return Integer.toString(Main.getSettingsProvider().getParty().getActCountdown());
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_rewards_given") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    return Integer.toString(Main.getSettingsProvider().getParty().getRewardPosition());
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_max_rewards") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    return Integer.toString(Main.getSettingsProvider().getMaxRewardCount());
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_votes_until_party") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    // Votes left until the next party. With 20 needed and 45 total, 45 % 20 = 5
                    // and 20 - 5 = 15. A total of 40 shows 20 rather than 0. A votes_needed of 0
                    // throws ArithmeticException.
                    return Long.toString(Main.getSettingsProvider().getVotesNeeded() - (Main.getSettingsProvider().getTotalVotes() % Main
                            .getSettingsProvider().getVotesNeeded()));
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_total_votes") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    return Long.toString(Main.getSettingsProvider().getTotalVotes());
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_votes_needed") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    return Integer.toString(Main.getSettingsProvider().getVotesNeeded());
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_relative_votes") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    // Remainder of total over needed, so 45 total with 20 needed gives 5; the same
                    // zero-divisor rule applies.
                    return Long.toString(Main.getSettingsProvider().getTotalVotes() % Main.getSettingsProvider().getVotesNeeded());
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_stat_votes") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    try {
                        // A null from the player or from the stats lookup raises
                        // NullPointerException, which is caught here so the request returns null
                        // instead of a number.
                        return Long.toString(Main.getSettingsProvider().getStats().get(p).getVotes());
                    } catch (NullPointerException ex) {
                        return null;
                    }
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_stat_party_reward") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    try {
                        // Same lookup and null fallback, reading the party rewards received.
                        return Long.toString(Main.getSettingsProvider().getStats().get(p).getPartyRewardsGot());
                    } catch (NullPointerException ex) {
                        return null;
                    }
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_stat_onvote_reward") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    try {
                        // Same lookup and null fallback, reading the rewards received on voting.
                        return Long.toString(Main.getSettingsProvider().getStats().get(p).getOnVoteRewardsGot());
                    } catch (NullPointerException ex) {
                        return null;
                    }
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_stat_no_luck_reward") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    try {
                        // Same lookup and null fallback, reading the no-luck rewards received.
                        return Long.toString(Main.getSettingsProvider().getStats().get(p).getNoLuckRewardsGot());
                    } catch (NullPointerException ex) {
                        return null;
                    }
                }
            }.hook();
            new EZPlaceholderHook(plugin, "voteparty_free_stat_total_reward") {
                @Override
                public String onPlaceholderRequest(Player p, String identifier) {
                    try {
                        // Same lookup and null fallback, reading the combined reward count.
                        return Long.toString(Main.getSettingsProvider().getStats().get(p).getRewardsGotTotal());
                    } catch (NullPointerException ex) {
                        return null;
                    }
                }
            }.hook();
        }
    }
}
