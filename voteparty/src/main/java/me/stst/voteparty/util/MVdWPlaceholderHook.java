/*
 * Registers placeholders with the MVdW PlaceholderAPI under the given plugin, each backed by an
 * anonymous PlaceholderReplacer. Every replacer reads the shared settings from
 * Main.getSettingsProvider() at the moment a placeholder is replaced, so values stay current and
 * this class holds no state. Seven of them report global party and vote counters and ignore the
 * event; five look up per-player stats using the event's player. All registration happens in the
 * constructor, so building one instance is the whole setup, and the settings provider must exist
 * by the time any replacement runs.
 */
package me.stst.voteparty.util;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import me.stst.voteparty.Main;

import org.bukkit.plugin.Plugin;

/**
 * <b>MVdWPlaceholder for VoteParty!</b>
 */
public class MVdWPlaceholderHook {
    
    public MVdWPlaceholderHook(Plugin plugin) {
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_countdown", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                // Current countdown of the active party object as text; the event argument is not
                // used.
                return Integer.toString(Main.getSettingsProvider().getParty().getActCountdown());
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_rewards_given", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                // Rewards handed out so far, taken from the active party's reward position.
                return Integer.toString(Main.getSettingsProvider().getParty().getRewardPosition());
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_max_rewards", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                return Integer.toString(Main.getSettingsProvider().getMaxRewardCount());
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_votes_until_party", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                // Votes still missing before the next party: votes needed minus the remainder of
                // total over needed. With 50 needed and 120 total, 120 % 50 = 20 and 50 - 20 = 30.
                // At an exact multiple such as 100, the remainder is 0, so this shows 50, not 0. A
                // votes_needed of 0 makes the modulo throw ArithmeticException.
                return Long.toString(Main.getSettingsProvider().getVotesNeeded() - (Main.getSettingsProvider().getTotalVotes() % 
                        Main.getSettingsProvider().getVotesNeeded()));
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_total_votes", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                return Long.toString(Main.getSettingsProvider().getTotalVotes());
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_votes_needed", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                return Integer.toString(Main.getSettingsProvider().getVotesNeeded());
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_relative_votes", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                // Progress toward the next party, from 0 up to votes needed minus one; 120 total
                // with 50 needed gives 20. The same zero-divisor rule as above applies.
                return Long.toString(Main.getSettingsProvider().getTotalVotes() % Main.getSettingsProvider().getVotesNeeded());
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_stat_votes", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                // Stats are looked up by the event's player. A null anywhere in this chain, such
                // as a lookup with no result, raises NullPointerException, which is caught so the
                // placeholder yields null instead of a number.
                try {
                    return Long.toString(Main.getSettingsProvider().getStats().get(placeholderReplaceEvent.getPlayer()).getVotes());
                } catch (NullPointerException ex) {
                    return null;
                }
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_stat_party_reward", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                try {
                    // Same lookup and null fallback as the votes stat, reading the party rewards
                    // this player received.
                    return Long.toString(Main.getSettingsProvider().getStats().get(placeholderReplaceEvent.getPlayer()).getPartyRewardsGot());
                } catch (NullPointerException ex) {
                    return null;
                }
            }
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_stat_onvote_reward", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                try {
                    // Same lookup and null fallback, reading the rewards received on voting.
                    return Long.toString(Main.getSettingsProvider().getStats().get(placeholderReplaceEvent.getPlayer()).getOnVoteRewardsGot());
                } catch (NullPointerException ex) {
                    return null;
                }
            }
            
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_stat_no_luck_reward", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                try {
                    // Same lookup and null fallback, reading the no-luck rewards received.
                    return Long.toString(Main.getSettingsProvider().getStats().get(placeholderReplaceEvent.getPlayer()).getNoLuckRewardsGot());
                } catch (NullPointerException ex) {
                    return null;
                }
            }
            
        });
        
        PlaceholderAPI.registerPlaceholder(plugin, "voteparty_free_stat_total_reward", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                try {
                    // Same lookup and null fallback, reading the player's combined reward count.
                    return Long.toString(Main.getSettingsProvider().getStats().get(placeholderReplaceEvent.getPlayer()).getRewardsGotTotal());
                } catch (NullPointerException ex) {
                    return null;
                }
            }
        });
    }
}
