/*
 * Registers default values for the plugin's configuration keys: vote thresholds, reward and
 * on-vote command lists, particle effects, fireworks, chat messages, scoreboard and title groups,
 * and the stored vote count. adddef writes each default through pl.getConfig().addDefault and uses
 * three private helpers to repeat the same block of keys under several prefixes. A default only
 * takes effect for a key missing from the loaded file, and config getters fall back to these
 * values only after adddef has run.
 */
package me.stst.voteparty;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;

public class ConfDefaults 
{

	/**
	 * Plugin whose configuration receives the defaults; set once by the constructor.
	 */
	public VoteParty pl;
	public ConfDefaults(VoteParty instance)
	{
		pl = instance;
	}
	/**
	 * Call this before any code reads these keys. addDefault leaves values already present in the
	 * loaded file untouched, so calling it again only sets the defaults again.
	 */
	public void adddef()
	{
		//Settings :
		pl.getConfig().addDefault("Settings.votes_needed", 20);
		// Each reward entry packs a label before '#', a console command using the {player}
		// placeholder, and a number after ';'.
		List<String> partycmd = new ArrayList<String>();
		partycmd.add("6 Diamond Blocks#minecraft:give {player} minecraft:diamond_block 6;5");
		partycmd.add("12 Gold Blocks#minecraft:give {player} minecraft:gold_block 12;2");
		pl.getConfig().addDefault("Settings.reward_commands", partycmd);
		pl.getConfig().addDefault("Settings.use_no_luck_command", true);
		pl.getConfig().addDefault("Settings.no_luck_command", "minecraft:give {player} minecraft:dirt 1");
		pl.getConfig().addDefault("Settings.max_rewards_per_player", 5);
		pl.getConfig().addDefault("Settings.show_particles_to_every_player", true);
		List<String> onvotecmd = new ArrayList<String>();
		onvotecmd.add("1 Golden Apple#minecraft:give {player} minecraft:golden_apple 1;3");
		onvotecmd.add("32 Redstone#minecraft:give {player} minecraft:redstone 32;2");
		pl.getConfig().addDefault("Settings.onvote.enabled", true);
		pl.getConfig().addDefault("Settings.onvote.commands", onvotecmd);
		pl.getConfig().addDefault("Settings.onvote.use_no_luck_command", true);
		pl.getConfig().addDefault("Settings.onvote.no_luck_command", "minecraft:give {player} minecraft:dirt 1");
		pl.getConfig().addDefault("Settings.delay_between_commands", 5);
		pl.getConfig().addDefault("Settings.start_delay", 10);
		pl.getConfig().addDefault("Settings.enabled_countdown", true);
		pl.getConfig().addDefault("Settings.broadcast_countdown", true);
		pl.getConfig().addDefault("Settings.placeholder_countdown", true);
		pl.getConfig().addDefault("Settings.per_player_votes_saving", false);
		pl.getConfig().addDefault("Settings.use_MVdWPlaceholderAPI", true);
		
		//Settings->FeatherBoard
		pl.getConfig().addDefault("Settings.FeatherBoard.countdown.enabled", false);
		pl.getConfig().addDefault("Settings.FeatherBoard.countdown.board", "voteparty_countdown");
		pl.getConfig().addDefault("Settings.FeatherBoard.inparty.enabled", false);
		pl.getConfig().addDefault("Settings.FeatherBoard.inparty.board", "voteparty_inparty");
		
		//Animation:
		// -onvote
		pl.getConfig().addDefault("Effect.onvote.enabled", true);
		// effect holds a particle name as a string. y_offset, particleCount, speed and radius use
		// the same layout for all three events below.
		pl.getConfig().addDefault("Effect.onvote.effect", "PORTAL");
		pl.getConfig().addDefault("Effect.onvote.y_offset", 0);
		pl.getConfig().addDefault("Effect.onvote.particleCount", 100);
		pl.getConfig().addDefault("Effect.onvote.speed", 0);
		pl.getConfig().addDefault("Effect.onvote.radius", 4);
		// -onparty-start 
		pl.getConfig().addDefault("Effect.onparty_start.enabled", true);
		pl.getConfig().addDefault("Effect.onparty_start.effect", "PORTAL");
		pl.getConfig().addDefault("Effect.onparty_start.y_offset", 0);
		pl.getConfig().addDefault("Effect.onparty_start.particleCount", 100);
		pl.getConfig().addDefault("Effect.onparty_start.speed", 0);
		pl.getConfig().addDefault("Effect.onparty_start.radius", 4);
		// -onparty-end
		pl.getConfig().addDefault("Effect.onparty_end.enabled", true);
		pl.getConfig().addDefault("Effect.onparty_end.effect", "PORTAL");
		pl.getConfig().addDefault("Effect.onparty_end.y_offset", 0);
		pl.getConfig().addDefault("Effect.onparty_end.particleCount", 100);
		pl.getConfig().addDefault("Effect.onparty_end.speed", 0);
		pl.getConfig().addDefault("Effect.onparty_end.radius", 4);
		
		//firework
		fireworkDefaults("onvote");
		fireworkDefaults("onreward");
		
		//messages:
		pl.getConfig().addDefault("Messages.onvote", "&7Thank you for your vote!");
		pl.getConfig().addDefault("Messages.broadcast_onvote", "&7There are {votes_until_party} left");
		pl.getConfig().addDefault("Messages.broadcast_on_party_start", "&aThe VoteParty will start now");
		
		// voteparty_cmd is a list of lines, unlike the single-string messages around it.
		List<String> voteph = new ArrayList<String>();
		voteph.add("&7There are {votes_until_party} left");
		voteph.add("&7Current votes {current_votes}");
		pl.getConfig().addDefault("Messages.voteparty_cmd",voteph );
		pl.getConfig().addDefault("Messages.force_start_cmd", "&7The VoteParty is now force started!");
		pl.getConfig().addDefault("Messages.no_luck", "&cYou have no luck :(");
		pl.getConfig().addDefault("Messages.onreward_enabled", false);
		pl.getConfig().addDefault("Messages.onreward","&aYou got {reward_got}");
		pl.getConfig().addDefault("Messages.onreward_onvote_enabled", false);
		pl.getConfig().addDefault("Messages.onreward_onvote","&aYou got {reward_got}");
		pl.getConfig().addDefault("Messages.broadcast_countdown", "&7The VoteParty will start in {time} seconds");
		pl.getConfig().addDefault("Messages.prefix", "&8[&5VoteParty&8] ");
		
		//MVD
		mvdef("ActionBar");
		mvdef("TitleAdvanced");
		mvdef("AnimatedTitle");
		
		//Messages -> MVD
		mvdefmsgs("ActionBar");
		
		//Database
		pl.getConfig().addDefault("Database.current_votes", 0);
		
	}
	/**
	 * o is the event name inserted into the key path. Colors are stored as Bukkit Color objects so
	 * getColor can read them back, and type must be one of BALL, BALL_LARGE, BURST, CREEPER or
	 * STAR for Util.getTypeconfig to map it; any other name leaves its result null.
	 */
	private void fireworkDefaults(String o)
	{
		pl.getConfig().addDefault("Firework." + o + ".enabled", true);
		pl.getConfig().addDefault("Firework." + o + ".detonate_color", Color.AQUA);
		pl.getConfig().addDefault("Firework." + o + ".fade_color", Color.GREEN);
		pl.getConfig().addDefault("Firework." + o + ".type", "BALL_LARGE");	
	}
	/**
	 * For each of countdown, inparty and onvote, every display style gets a boolean switch that
	 * defaults to false and a group name string.
	 */
	private void mvdef(String o)
	{
		pl.getConfig().addDefault("Settings." + o + ".countdown.enabled", false);
		pl.getConfig().addDefault("Settings." + o + ".countdown.group", "voteparty_countdown");
		pl.getConfig().addDefault("Settings." + o + ".inparty.enabled", false);
		pl.getConfig().addDefault("Settings." + o + ".inparty.group", "voteparty_inparty");
		pl.getConfig().addDefault("Settings." + o + ".onvote.enabled", false);
		pl.getConfig().addDefault("Settings." + o + ".onvote.group", "voteparty_onvote");
	}
	/**
	 * showtime defaults to 3, and the message texts mirror the chat defaults for the same
	 * commands.
	 */
	private void mvdefmsgs(String o)
	{
		pl.getConfig().addDefault("Messages." + o + ".enabled", false);
		pl.getConfig().addDefault("Messages." + o + ".showtime", 3);
		pl.getConfig().addDefault("Messages." + o + ".voteparty_cmd", "&7There are {votes_until_party} left");
		pl.getConfig().addDefault("Messages." + o + ".force_start_cmd", "&7The VoteParty is now force started!");
		pl.getConfig().addDefault("Messages." + o + ".no_luck", "&cYou have no luck :(");
	
	}
	
}
