/*
 * Registers fallback values for four action lists and two messages on the plugin's configuration
 * as soon as it is constructed. Later reads of those keys then get these values when config.yml
 * leaves them unset, while keys already in the file keep their values.
 */
package me.stst.voteparty.util;

import java.util.ArrayList;
import java.util.List;

import me.stst.voteparty.Main;

import org.bukkit.plugin.Plugin;

/**
 * <b>VoteParty!</b>
 * <br>
 * Adds default values for settings to the config.yml file(without deleting anything).
 */
public class ConfigDefaults {
    
    private Main main;
    
    public ConfigDefaults(Plugin plugin) {
        // The cast throws ClassCastException unless the plugin passed in is the Main instance.
        this.main = (Main) plugin;
        addDefaults();
    }
    
    protected void addDefaults() {
        List<String> actionsCountdown = new ArrayList<String>();
        actionsCountdown.add("{broadcast:&6The party will start soon!}");
        // Each list default holds a single brace-wrapped entry; a config that sets the key, even
        // to an empty list, replaces the whole list.
        main.getConfig().addDefault("Settings.actions_on_countdown", actionsCountdown);

        List<String> actionsPartyStart = new ArrayList<String>();
        actionsPartyStart.add("{broadcast:&aThe party will start now!}");

        main.getConfig().addDefault("Settings.actions_on_party_start", actionsPartyStart);

        List<String> actionsOnVote = new ArrayList<String>();
        actionsOnVote.add("{note_block_api_add_player:voted}");

        main.getConfig().addDefault("Settings.actions_on_vote", actionsOnVote);
        List<String> actionsPartyEnd = new ArrayList<String>();
        actionsPartyEnd.add("{broadcast:&cParty ended!}");

        main.getConfig().addDefault("Settings.actions_on_party_end", actionsPartyEnd);
        main.getConfig().addDefault("Messages.no_luck", "&cYou have no luck");
        main.getConfig().addDefault("Messages.on_reward_got", "&7You got a reward");
        // Makes the registered defaults count as the configuration's own values, filling only the
        // keys the file leaves unset.
        main.getConfig().options().copyDefaults(true);
    }
}
