/*
 * Main plugin class that loads the configuration into shared static fields and handles the
 * voteparty command. It also registers the vote listener. onEnable defers adding config defaults
 * and calling refreshData to a scheduled task, so the static fields keep their initial values
 * until that task runs. refreshData splits each reward and on-vote entry of the form
 * "description#command;chance" into index-aligned command, description and chance data, then
 * builds the Party that the start and reward subcommands use.
 */
package me.stst.voteparty;

import be.maximvdw.actionbar.api.ActionBarAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteParty extends JavaPlugin {
	
	public static String prefix = "\ufffd8[\ufffd5VoteParty\ufffd8] ";
	/**
	 * -1 marks a count that refreshData has not loaded yet.
	 */
	public static Integer votes_needed = -1;
	public static Integer votes_until_party = -1;
	public static Integer current_votes = -1;
	public static Integer countdown = -1;
	public static Integer go = -1;
	public static Integer ecmd = -1;
	public static Integer nl = -1;
	/**
	 * Passed unchanged to the Party constructor in refreshData.
	 */
	public static Integer maxgo = -1;
	/**
	 * Chance of each on-vote command, at the same index as onvotecmd.
	 */
	public static Integer[] chanceov;
	public static boolean unlc;
	public static boolean msgac;
	public static boolean onvoteunlc;
	/**
	 * Show time handed to ActionBarAPI.sendMessage.
	 */
	public static Integer acst;
	public static boolean fben = false;
	public static boolean taen = false;
	public static boolean acen = false;
	/**
	 * Filled by refreshData with the command part of each Settings.onvote.commands entry, aligned
	 * with onvotecmddescription.
	 */
	public static List<String> onvotecmd = new ArrayList<>();
	public static List<String> onvotecmddescription = new ArrayList<>();
	public static Party vp;
	/**
	 * Lets the anonymous Runnable in onEnable pass the plugin, because inside that class "this" is
	 * the Runnable.
	 */
	public VoteParty plugin = this;
	static HashMap<String, String> replacements = new HashMap<String, String>();
	/**
	 * Null until refreshData runs, so the no-argument command fails if it arrives earlier.
	 */
	public static List<String> msg;

	public void onEnable() {
		getLogger().log(Level.INFO, "Registering the VoteListener");
		getServer().getPluginManager().registerEvents(new VoteListener(), this);
		getLogger().log(Level.INFO, "Registering the voteparty command");
		// runTask runs this on a later server tick, not during onEnable.
		getServer().getScheduler().runTask(this, new Runnable() {
			public void run() {
				new ConfDefaults(plugin).adddef();
				getServer().getPluginCommand("voteparty");
				// Writes the defaults just added to the file before refreshData reads the values.
				getConfig().options().copyDefaults(true);
				saveConfig();
				refreshData();
			}
		});
		if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
			if (getConfig().getBoolean("Settings.use_MVdWPlaceholderAPI")) {
				new Placeholders(this);
			}
		}
	}


	public void onDisable() {
		saveConfig();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("voteparty")) {
			// The action bar shows msg.get(1), so Messages.voteparty_cmd needs at least two lines.
			if (args.length == 0) {
				for (String s : msg) {
					sender.sendMessage(s);
				}
				if (sender != null) {
					if (msgac) {
						if (acen) {
							ActionBarAPI.sendMessage(Bukkit.getPlayer(sender.getName()), msg.get(1),
									acst);
						}
					}
				}
				return true;
			} else if (args.length < 2) {

				// With one argument, reload, start and about are checked independently. An unknown
				// word gets no reply but still returns true.
				if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("voteparty.reload")) {
					reload();
					sender.sendMessage(VoteParty.prefix + "\ufffd7Config reloaded");
				} else if (args[0].equalsIgnoreCase("reload") && !sender.hasPermission("voteparty.reload")) {
					sender.sendMessage(VoteParty.prefix + "\ufffdcYou are not allowed to do that!");
				}
				
				if (args[0].equalsIgnoreCase("start") && sender.hasPermission("voteparty.start")) {
					// Party.start takes an array, so the online player collection is copied into
					// one of exactly its size.
					Player[] players = new Player[getServer().getOnlinePlayers().size()];
					getServer().getOnlinePlayers().toArray(players);
					vp.start(players);
					sender.sendMessage(prefix + Util.tcc(getConfig().getString("Messages.force_start_cmd")));
					if (sender != null) {
						if (msgac) {
							if (acen) {
								ActionBarAPI.sendMessage(Bukkit.getPlayer(sender.getName()),
										getConfig().getString("Messages.ActionBar.force_start_cmd"), acst);
							}
						}
					}
				} else if (args[0].equalsIgnoreCase("start") && !sender.hasPermission("voteparty.start")) {
					sender.sendMessage(VoteParty.prefix + "\ufffdcYou are not allowed to do that!");
				}
				// Unlike the other subcommands, this match is case-sensitive. getAuthors().get(0)
				// needs at least one author in the plugin description.
				if (args[0].equals("about")) {
					sender.sendMessage(Util.tcc("&8&m+-----------------------------+"));
					sender.sendMessage(Util.tcc("&5  VoteParty free about:"));
					sender.sendMessage(Util.tcc("&8  Version: " + getDescription().getVersion()));
					sender.sendMessage(Util.tcc("&8  Author: " + getDescription().getAuthors().get(0)));
					sender.sendMessage(Util.tcc("&8&m+-----------------------------+"));
				}
				return true;
			} else if (args.length < 3) {
				// The permission is checked before the online check, so a sender without
				// permission is never told the player is offline.
				if (args[0].equalsIgnoreCase("reward") && sender.hasPermission("voteparty.reward")
						&& Bukkit.getPlayer(args[1]) != null) {
					vp.rewardPlayer(args[1]);
				} else if (!sender.hasPermission("voteparty.reward") && args[0].equalsIgnoreCase("reward")) {
					sender.sendMessage(VoteParty.prefix + "\ufffdcYou are not allowed to do that!");
				} else if (Bukkit.getPlayer(args[1]) == null && args[0].equalsIgnoreCase("reward")) {
					sender.sendMessage(VoteParty.prefix + "\ufffdcThis player is not online");
				}
				return true;
			}
		}
		// Reached for other commands or for three or more arguments, which lets Bukkit show the
		// usage text.
		return false;
	}

	private void reload() {
		reloadConfig();
		refreshData();
	}

	// Parses the chance written after the ';' of a command entry, -1 if there is none
	public int getChance(String s) {
		int ret = 0;
		// Only the first ';' counts. For example, "hi#say x;5" has ';' at index 8 of length 10, so
		// the result is 5, while a trailing ';' gives -1. Text after the ';' that is not a number
		// throws NumberFormatException, which refreshData does not catch.
		if (s == null || !s.contains(";") || s.indexOf(';') == s.length() - 1) {
			ret = -1;
		} else {
			int index = s.indexOf(';');
			s = s.substring(index + 1, s.length());
			ret = Integer.parseInt(s);
		}
		return ret;
	}

	public void refreshData() {
		// Once this is false, the remaining parsing loops stop.
		boolean cc = true;
		try {
			votes_needed = getConfig().getInt("Settings.votes_needed");
			current_votes = getConfig().getInt("Database.current_votes");
			// Zero would make the modulo below divide by zero.
			if (votes_needed == 0) {
				getLogger().log(Level.WARNING, "votes_needed can't be 0!");
				cc = false;
			} else {
				// Example: votes_needed 10 and current_votes 23 give 10 - 3 = 7. When
				// current_votes is 20 the result is the full 10, not 0.
				votes_until_party = votes_needed - current_votes % votes_needed;
			}
			// If the loop stops early, the later slots stay null.
			Integer[] chancepa = new Integer[getConfig().getList("Settings.reward_commands").size()];
			for (int j = 0; j < getConfig().getList("Settings.reward_commands").size() && cc; j++) {
				chancepa[j] = getChance(getConfig().getList("Settings.reward_commands").get(j).toString());
				// getChance returns -1 for a missing chance, so both the missing and the below-1
				// cases land here.
				if (chancepa[j] < 1) {
					getLogger().log(Level.WARNING, "Error in the reward commands:");
					getLogger().log(Level.WARNING, "The chance is either not there or less than 1");
					cc = false;
				}
			}
			chanceov = new Integer[getConfig().getList("Settings.onvote.commands").size()];
			for (int j = 0; j < getConfig().getList("Settings.onvote.commands").size() && cc; j++) {
				chanceov[j] = getChance(getConfig().getList("Settings.onvote.commands").get(j).toString());
				if (chanceov[j] < 1) {
					getLogger().log(Level.WARNING, "Error in the on vote commands:");
					getLogger().log(Level.WARNING, "The chance is either not there or less than 1");
					cc = false;
				}
			}
			
			
			// Two lists are read from the same path. One is cut down to commands and the other to
			// descriptions, at matching indexes.
			List<String> partycmd = getConfig().getStringList("Settings.reward_commands");
			List<String> partycmddes = getConfig().getStringList("Settings.reward_commands");
			for (int i = 0; i < partycmd.size() && cc; i++) { //extract the command without '#' and ';'
				if (partycmddes.get(i).contains("#")) {
					partycmddes.set(i, partycmddes.get(i).substring(0, partycmddes.get(i).indexOf('#')));//cut from beginning to #
					// For "Diamonds#give %player% diamond 1;50", the description is "Diamonds" and
					// the command is "give %player% diamond 1". A '#' with no ';' after it throws
					// StringIndexOutOfBoundsException.
					partycmd.set(i, partycmd.get(i).substring(partycmd.get(i).indexOf('#') + 1, partycmd.get(i).indexOf(';')));  //cut from # (+1 chars) to ;
				} else {
					// Entries without '#' get the literal string "null" as their description.
					partycmddes.set(i, "null"); //nothing prior the #
					partycmd.set(i, partycmd.get(i).substring(0, partycmd.get(i).indexOf(';'))); //cut from begining to ;
				}
			}
			
			// The on-vote entries are split by the same rule as the reward entries above.
			onvotecmd =  getConfig().getStringList("Settings.onvote.commands");
			onvotecmddescription = getConfig().getStringList("Settings.onvote.commands");
			for(int i = 0; i < onvotecmd.size() && cc; i++){
				if(onvotecmddescription.get(i).contains("#")){
					onvotecmddescription.set(i, onvotecmddescription.get(i).substring(0, onvotecmddescription.get(i).indexOf('#')));//cut from beginning to #
					onvotecmd.set(i, onvotecmd.get(i).substring(onvotecmd.get(i).indexOf('#') + 1, onvotecmd.get(i).indexOf(';')));//cut from # (+1 chars) to ;
				}else{
					onvotecmddescription.set(i, "null"); //nothing prior the #
					onvotecmd.set(i, onvotecmd.get(i).substring(0, onvotecmd.get(i).indexOf(';'))); //cut from begining to ;
				}
			}
			
			vp = new Party(this, partycmd, chancepa, maxgo, partycmddes);
			msgac = getConfig().getBoolean("Messages.ActionBar.enabled");
			acst = getConfig().getInt("Messages.ActionBar.showtime");
			// These flags depend on which other plugins are enabled at the time of the refresh.
			acen = this.getServer().getPluginManager().isPluginEnabled("ActionBar");
			fben = this.getServer().getPluginManager().isPluginEnabled("FeatherBoard");
			taen = this.getServer().getPluginManager().isPluginEnabled("TitleAdvanced");
			prefix = Util.tcc(getConfig().getString("Messages.prefix"));
			unlc = getConfig().getBoolean("Settings.use_no_luck_command");
			onvoteunlc = getConfig().getBoolean("Settings.onvote.use_no_luck_command");
			msg = getConfig().getStringList("Messages.voteparty_cmd");
			for (int i = 0; i < msg.size(); i++) {
				msg.set(i, Util.placeholderReplace(Util.tcc(msg.get(i)), null, null));
			}
			Util.placeholderRefresh();
		} catch (NullPointerException ex) {
			getLogger().log(Level.WARNING, "Some config paths are missing");
			cc = false;
			ex.printStackTrace();
		} catch (StringIndexOutOfBoundsException ex) {
			getLogger().log(Level.WARNING, "Your commands are not set correctly");
			cc = false;
			ex.printStackTrace();
		}
		// This cancels every scheduled task of this plugin but does not disable it. Static fields
		// keep whatever was assigned before the failure.
		if (!cc) {
			getLogger().log(Level.WARNING, "The plugin is not configured correctly!");
			getServer().getScheduler().cancelTasks(this);
		}
	}

	private void pra() {
		// Refreshes placeholders after 20 ticks and then every 20 ticks.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				Util.placeholderRefresh();
			}
		}, 20, 20);		
	}
}
