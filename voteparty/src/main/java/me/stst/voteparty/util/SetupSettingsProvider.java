/*
 * Copies values from the plugin's config.yml into the shared SettingsProvider returned by
 * Main.getSettingsProvider(). Along the way it turns raw keys into Command,
 * ExternalPluginSettings, VPEffect and VPFirework objects and a message map. setupAll is the entry
 * point: it runs the grouped setup methods, then loads the four action lists, with each method
 * overwriting only its own settings. Missing keys fall back to Bukkit's type defaults (false, 0,
 * null or an empty list) unless a default was registered. Effect names are the exception: they
 * must match an org.bukkit.Effect constant.
 */
package me.stst.voteparty.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.stst.voteparty.Command;
import me.stst.voteparty.ExternalPluginSettings;
import me.stst.voteparty.Main;
import me.stst.voteparty.SettingsProvider;
import me.stst.voteparty.VPEffect;
import me.stst.voteparty.VPFirework;

import org.bukkit.Effect;
import org.bukkit.plugin.Plugin;

/**
 * <b>This class sets up the <i>SettingsProvider</i>!</b>
 * <br>
 * It reads config and sets up all the settings from the config.yml file.
 */
public class SetupSettingsProvider {
    
    private Main main;
    
    public SetupSettingsProvider(Plugin plugin) {
        // The cast throws ClassCastException for any plugin that is not the Main instance.
        this.main = (Main) plugin;
    }
    
    /**
     * Setup all of the settings.
     */
    public void setupAll() {
        setupSettings();
        // If an effect name is missing or is not an Effect constant, the exception from
        // getEffectConf propagates out of setupAll. The messages, commands and action lists below
        // are then not loaded.
        setupEffectFirework();
        setupMessages();
        setupOnVoteCommands();
        setupPartyCommands();
        
        // getStringList yields an empty list for a missing key; ConfigDefaults supplies a
        // one-entry default for each of these four keys.
        Main.getSettingsProvider().setActionsCountdown(main.getConfig().getStringList("Settings.actions_on_countdown"));
        Main.getSettingsProvider().setActionsPartyStart(main.getConfig().getStringList("Settings.actions_on_party_start"));
        Main.getSettingsProvider().setActionsOnVote(main.getConfig().getStringList("Settings.actions_on_vote"));
        Main.getSettingsProvider().setActionsPartyEnd(main.getConfig().getStringList("Settings.actions_on_party_end"));
    }
    
    /**
     * Setup all important settings(votes_total, votes_needed, max_rewards, etc.)
     */
    protected void setupSettings() {
        final SettingsProvider sp = Main.getSettingsProvider();
        // The vote total is read from the Database section rather than Settings, and it is read
        // with getInt.
        Main.getSettingsProvider().setTotalVotes(main.getConfig().getInt("Database.total_votes"));
        sp.setVotesNeeded(main.getConfig().getInt("Settings.votes_needed"));
        sp.setMaxRewardCount(main.getConfig().getInt("Settings.max_rewards"));
        sp.setParticlesAnybody(main.getConfig().getBoolean("Settings.show_particles_to_every_player"));
        sp.setStartDelay(main.getConfig().getInt("Settings.start_delay"));
        sp.setCommandDelay(main.getConfig().getInt("Settings.command_delay"));
        // Each external integration reads the same six keys under its own name, as built by
        // getExtSettingsConf.
        sp.setActionbar(getExtSettingsConf("actionbar"));
        sp.setFeatherboard(getExtSettingsConf("featherboard"));
        sp.setTitleadvanced(getExtSettingsConf("titleadvanced"));
        sp.setAnimatedtitle(getExtSettingsConf("animatedtitle"));
        sp.setNoLuck(main.getConfig().getBoolean("Settings.use_no_luck"));
        // A missing no_luck_command key produces a Command built from a null string.
        sp.setNoLuckCommand(new Command(main.getConfig().getString("Settings.no_luck_command"), Command.CommandType.NO_LUCK));
    }
    
    /**
     * 
     * @param name the name of the plugin(eg. 'actionbar')
     * @return ready settings for an external plugin
     */
    protected ExternalPluginSettings getExtSettingsConf(String name) {
        // For name "featherboard", this reads
        // Settings.external_plugins.featherboard.countdown_enabled and .countdown, then
        // .party_start_enabled and .party_start, then .onvote_enabled and .onvote. They are passed
        // as three flag and text pairs in that order.
        return new ExternalPluginSettings(main.getConfig().getBoolean("Settings.external_plugins." + name +".countdown_enabled"), main.getConfig().getString("Settings.external_plugins." + name +"." +
                "countdown"), main.getConfig().getBoolean("Settings.external_plugins." + name +".party_start_enabled"), main.getConfig().getString("Settings.external_plugins." + name +
                        ".party_start"), main.getConfig().getBoolean("Settings.external_plugins." + name + ".onvote_enabled"), main.getConfig().getString("Settings.external_plugins." + name +
                                ".onvote"));
        
    }
    
    /**
     * Setup the commands that get executed on every vote.
     */
    protected void setupOnVoteCommands() {
        // The boolean overload receives the enabled flag first; the list overload below then
        // receives the parsed commands.
        Main.getSettingsProvider().setOnVoteCommands(main.getConfig().getBoolean("Settings.onvote.enabled"));
        final List<Command> tempcmd = new ArrayList<>();
        // Each string becomes one ON_VOTE Command in config order, and duplicates are kept.
        for(final String command: main.getConfig().getStringList("Settings.onvote.commands")) {
            tempcmd.add(new Command(command, Command.CommandType.ON_VOTE));
        }
        Main.getSettingsProvider().setOnVoteCommands(tempcmd);
    }
    
    /**
     * Setup the commands that run on the party.
     */
    protected void setupPartyCommands() {
        final List<Command> tempcmd = new ArrayList<>();
        // Each string becomes one PARTY Command in config order; a missing key leaves the list
        // empty.
        for(final String command: main.getConfig().getStringList("Settings.party_commands")) {
            tempcmd.add(new Command(command, Command.CommandType.PARTY));
        }
        Main.getSettingsProvider().setCommands(tempcmd);
    }
    
    /**
     * Setup all the effects and fireworks.
     */
    protected void setupEffectFirework() {
        Main.getSettingsProvider().setEffectOnPartyStart(getEffectConf("onparty_start"));
        Main.getSettingsProvider().setEffectOnPartyEnd(getEffectConf("onparty_end"));
        Main.getSettingsProvider().setEffectOnReward(getEffectConf("onreward"));
        Main.getSettingsProvider().setEffectOnVote(getEffectConf("onvote"));
        Main.getSettingsProvider().setFireworkOnPartyStart(getFireworkConf("onparty_start"));
        Main.getSettingsProvider().setFireworkOnPartyEnd(getFireworkConf("onparty_end"));
        Main.getSettingsProvider().setFireworkOnReward(getFireworkConf("onreward"));
        Main.getSettingsProvider().setFireworkOnVote(getFireworkConf("onvote"));
    }
    
    /**
     * 
     * @param name name of the setting, eg. 'onreward'
     * @return ready firework settings
     */
    private VPFirework getFireworkConf(String name) {
        // getColor returns null when the key is missing or is not a color; the firework type is
        // passed on as a raw string.
        return new VPFirework(main.getConfig().getColor("Firework." + name + ".detonate_color"), main.getConfig().getColor("Firework." + name + ".fade_color"), 
                main.getConfig().getString("Firework." + name + ".type"), main.getConfig().getBoolean("Firework." + name + ".enabled"));
    }
    
    /**
     * 
     * @param name name of the setting, eg. 'onreward'
     * @return ready effect settings
     */
    private VPEffect getEffectConf(String name) {
        // Effect.valueOf needs an exact constant name: a missing key throws NullPointerException
        // and an unknown name throws IllegalArgumentException. Missing numbers read as 0, and a
        // missing enabled flag reads as false.
        return new VPEffect(Effect.valueOf(main.getConfig().getString("Effect." + name + ".effect")), main.getConfig().getInt("Effect." + name + ".speed"), main.getConfig().
                getInt("Effect." + name + ".y_offset"), main.getConfig().getInt("Effect." + name + ".radius"), main.getConfig().getInt("Effect." + name + ".particleCount"), main.getConfig().getBoolean
                ("Effect." + name + ".enabled"));
    }
    
    
    /**
     * Sets up the settings for messages. (No-luck message, onparty start message, etc. etc.)
     */
    protected void setupMessages() {
        // Short internal keys map to Messages entries. Entries absent from the config are stored
        // as null, except no_luck and on_reward_got when ConfigDefaults has registered their
        // defaults.
        final HashMap<String, String> msgs = new HashMap<>();
        msgs.put("noluck", main.getConfig().getString("Messages.no_luck"));
        msgs.put("onreward", main.getConfig().getString("Messages.on_reward_got"));
        msgs.put("brco", main.getConfig().getString("Messages.countdown_broadcast"));
        msgs.put("onvote", main.getConfig().getString("Messages.on_vote"));
        msgs.put("bronvote", main.getConfig().getString("Messages.on_vote_broadcast"));
        msgs.put("bronstart", main.getConfig().getString("Messages.on_party_start_broadcast"));
        msgs.put("confreload", main.getConfig().getString("Messages.config_reload"));
        msgs.put("cmdfstart", main.getConfig().getString("Messages.force_start"));
        msgs.put("noperm", main.getConfig().getString("Messages.no_permission"));
        msgs.put("vpcmd", main.getConfig().getString("Messages.voteparty_command"));
        msgs.put("uarg", main.getConfig().getString("Messages.unknown_argument"));
        // The prefix is stored on its own rather than in the message map.
        Main.getSettingsProvider().setPrefix(main.getConfig().getString("Messages.prefix"));
        Main.getSettingsProvider().setMessages(msgs);
    }
    
}
