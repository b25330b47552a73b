package me.stst.voteparty.util;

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
    }
    
    protected void addDefaults() {
        main.getConfig().addDefault("Messages.no_luck", "&cYou have no luck");
        main.getConfig().addDefault("Messages.on_reward_got", "&7You got a reward");
    }
}
