/*
 * Supplies server-wide placeholders read from the static Bukkit API and the current clock. Every
 * entry ignores the Player it is given, so at any moment each value is the same for all players.
 * Entries are built once in the constructor and served in insertion order through getPlaceholders
 * and getReplacer.
 */
package me.stst.voteparty.placeholders;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.stst.voteparty.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PBukkit implements PlaceholderColletion {

	/**
	 * Populated only in the constructor. Its insertion order is the order callers see.
	 */
	private List<PlaceholderIn> replacer = new ArrayList<>();

	public PBukkit() {
		PlaceholderIn maxplayers = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Bukkit.getMaxPlayers();
			}

			@Override
			public String getPlaceholder() {
				return "maxplayers";
			}

		};
		replacer.add(maxplayers);

		PlaceholderIn bukkitversion = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Bukkit.getVersion();
			}

			@Override
			public String getPlaceholder() {
				return "bukkitversion";
			}

		};
		replacer.add(bukkitversion);

		PlaceholderIn worldscount = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Bukkit.getWorlds().size();
			}

			@Override
			public String getPlaceholder() {
				return "worldscount";
			}

		};
		replacer.add(worldscount);

		PlaceholderIn servermotd = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return Bukkit.getMotd();
			}

			@Override
			public String getPlaceholder() {
				return "servermotd";
			}

		};
		replacer.add(servermotd);

		PlaceholderIn pluginscount = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// getPlugins returns an array, so the count is its length, covering every plugin
				// the manager reports.
				return Bukkit.getPluginManager().getPlugins().length;
			}

			@Override
			public String getPlaceholder() {
				return "pluginscount";
			}

		};
		replacer.add(pluginscount);

		PlaceholderIn time = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Creates a new Date on each call and formats it with Main's shared formatter, so
				// the text shows the moment of substitution rather than load time.
				return Main.getDateformat().format(new Date());
			}

			@Override
			public String getPlaceholder() {
				return "time";
			}

		};
		replacer.add(time);

		PlaceholderIn onlineplayers = new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				// Counted from the live collection of online players each time this is asked.
				return Bukkit.getOnlinePlayers().size();
			}

			@Override
			public String getPlaceholder() {
				return "onlineplayers";
			}

		};
		replacer.add(onlineplayers);
	}

	@Override
	public String getCategory() {
		return "Bukkit";
	}

	@Override
	public List<String> getPlaceholders() {
		// A new list of keys is made on each call, in replacer order.
		List<String> pl = new ArrayList<>();
		for (PlaceholderIn re : replacer) {
			pl.add(re.getPlaceholder());
		}
		return pl;
	}

	@Override
	public List<PlaceholderIn> getReplacer() {
		// Unlike getPlaceholders, this returns the field itself rather than a new list.
		return replacer;
	}

}
