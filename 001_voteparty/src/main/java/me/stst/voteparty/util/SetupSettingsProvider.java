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

public class SetupSettingsProvider {
	private Main main;

	public SetupSettingsProvider(Plugin plugin) {
		this.main = (Main) plugin;
	}

	public void setupAll() {
		setupSettings();
		setupEffectFirework();
		setupMessages();
		setupOnVoteCommands();
		setupPartyCommands();
		
		Main.getSettingsProvider().setActionsCountdown(main.getConfig().getStringList("Settings.actions_on_countdown"));
		Main.getSettingsProvider().setActionsPartyStart(main.getConfig().getStringList("Settings.actions_on_party_start"));
		Main.getSettingsProvider().setActionsOnVote(main.getConfig().getStringList("Settings.actions_on_vote"));
		Main.getSettingsProvider().setActionsPartyEnd(main.getConfig().getStringList("Settings.actions_on_party_end"));
	}

	protected void setupSettings() {
		SettingsProvider sp = Main.getSettingsProvider();
		Main.getSettingsProvider().setTotalVotes(main.getConfig().getInt("Database.total_votes"));
		sp.setVotesNeeded(main.getConfig().getInt("Settings.votes_needed"));
		sp.setMaxRewardCount(main.getConfig().getInt("Settings.max_rewards"));
		sp.setParticlesAnybody(main.getConfig().getBoolean("Settings.show_particles_to_every_player"));
		sp.setStartDelay(main.getConfig().getInt("Settings.start_delay"));
		sp.setCommandDelay(main.getConfig().getInt("Settings.command_delay"));
		sp.setActionbar(getExtSettingsConf("actionbar"));
		sp.setFeatherboard(getExtSettingsConf("featherboard"));
		sp.setTitleadvanced(getExtSettingsConf("titleadvanced"));
		sp.setAnimatedtitle(getExtSettingsConf("animatedtitle"));
		
		sp.setNoLuck(main.getConfig().getBoolean("Settings.use_no_luck"));
		sp.setNoLuckCommand(new Command(main.getConfig().getString("Settings.no_luck_command"), Command.CommandType.NO_LUCK));

	}

	protected ExternalPluginSettings getExtSettingsConf(String name) {
		return new ExternalPluginSettings(
				main.getConfig().getBoolean("Settings.external_plugins." + name + ".countdown_enabled"),
				main.getConfig().getString("Settings.external_plugins." + name + ".countdown"),
				main.getConfig().getBoolean("Settings.external_plugins." + name + ".party_start_enabled"),
				main.getConfig().getString("Settings.external_plugins." + name + ".party_start"),
				main.getConfig().getBoolean("Settings.external_plugins." + name + ".onvote_enabled"),
				main.getConfig().getString("Settings.external_plugins." + name + ".onvote"));
	}

	protected void setupOnVoteCommands() {
		Main.getSettingsProvider().setOnVoteCommands(main.getConfig().getBoolean("Settings.onvote.enabled"));
		List<Command> tempcmd = new ArrayList<Command>();
		for (String s : main.getConfig().getStringList("Settings.onvote.commands")) {
			Command cmd = new Command(s, Command.CommandType.ON_VOTE);
			tempcmd.add(cmd);
		}
		Main.getSettingsProvider().setOnVoteCommands(tempcmd);
	}

	protected void setupPartyCommands() {
		List<Command> tempcmd = new ArrayList<Command>();
		for (String s : main.getConfig().getStringList("Settings.party_commands")) {
			Command cmd = new Command(s, Command.CommandType.PARTY);
			tempcmd.add(cmd);
		}
		Main.getSettingsProvider().setCommands(tempcmd);
	}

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

	private VPFirework getFireworkConf(String s) {
		VPFirework ret = new VPFirework(
				main.getConfig().getColor("Firework." + s + ".detonate_color"),
				main.getConfig().getColor("Firework." + s + ".fade_color"),
				main.getConfig().getString("Firework." + s + ".type"),
				main.getConfig().getBoolean("Firework." + s + ".enabled"));
		return ret;

	}

	private VPEffect getEffectConf(String s) {
		VPEffect ret = new VPEffect(Effect.valueOf(main.getConfig().getString("Effect." + s + ".effect")),
				main.getConfig().getInt("Effect." + s + ".speed"), main.getConfig().getInt("Effect." + s + ".y_offset"),
				main.getConfig().getInt("Effect." + s + ".radius"),
				main.getConfig().getInt("Effect." + s + ".particleCount"),
				main.getConfig().getBoolean("Effect." + s + ".enabled"));
		return ret;
	}

	protected void setupMessages() {
		HashMap<String, String> msgs = new HashMap<String, String>();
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
		Main.getSettingsProvider().setPrefix(main.getConfig().getString("Messages.prefix"));
		Main.getSettingsProvider().setMessages(msgs);
	}

}
