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
        this.main = (Main) plugin;
        addDefaults();
    }
    
    protected void addDefaults() {
        List<String> eg1 = new ArrayList<String>();
        eg1.add("{broadcast:&6The party will start soon!}");
        main.getConfig().addDefault("Settings.actions_on_countdown", eg1);

        List<String> eg2 = new ArrayList<String>();
        eg2.add("{broadcast:&aThe party will start now!}");

        main.getConfig().addDefault("Settings.actions_on_party_start", eg2);

        List<String> eg3 = new ArrayList<String>();
        eg3.add("{note_block_api_add_player:voted}");

        main.getConfig().addDefault("Settings.actions_on_vote", eg3);
        List<String> eg4 = new ArrayList<String>();
        eg4.add("{broadcast:&cParty ended!}");

        main.getConfig().addDefault("Settings.actions_on_party_end", eg4);
        main.getConfig().addDefault("Messages.no_luck", "&cYou have no luck");
        main.getConfig().addDefault("Messages.on_reward_got", "&7You got a reward");
        main.getConfig().options().copyDefaults(true);
    }
}
