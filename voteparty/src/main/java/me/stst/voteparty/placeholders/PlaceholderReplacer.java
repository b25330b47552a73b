/*
 * Fills {name} tokens in text. replace scans with TOKEN and getValue resolves each token's body.
 * Names are tried first against the two built-ins, player and reward_got, then against the
 * collections in the order the constructor added them, so the first match wins. replaceString also
 * runs {broadcast:...} tokens for their side effect, while replaceCondition leaves them as text.
 */
package me.stst.voteparty.placeholders;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.stst.voteparty.Command;
import me.stst.voteparty.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderReplacer {

	/**
	 * Matches a braced token whose body may hold one level of nested braced tokens.
	 * {broadcast:&e{player} got} matches as a whole, with group 1 as its body; {} does not match,
	 * and deeper nesting is not matched as a whole.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\{((?:[^{}]|\\{[^{}]*\\})+)\\}");

	private List<PlaceholderColletion> collections = new ArrayList<PlaceholderColletion>();

	/**
	 * Collections are chosen once, here. PVault is always added and is told whether Vault is
	 * enabled, while the other plugin collections are added only if their plugin is enabled at
	 * this moment, so a plugin enabled later gets no placeholders from this instance.
	 */
	public PlaceholderReplacer() {
		collections.add(new PVotePartyf());
		collections.add(new PBukkit());
		collections.add(new PBungee());
		collections.add(new PVault(Bukkit.getPluginManager().isPluginEnabled("Vault")));
		if (Bukkit.getPluginManager().isPluginEnabled("Towny"))
			collections.add(new PTowny());
		if (Bukkit.getPluginManager().isPluginEnabled("ASkyBlock"))
			collections.add(new PASkyBlock());
		if (Bukkit.getPluginManager().isPluginEnabled("AcidIsland"))
			collections.add(new PAcidIsland());
		if (Bukkit.getPluginManager().isPluginEnabled("GAListener"))
			collections.add(new PGAListener());
		if (Bukkit.getPluginManager().isPluginEnabled("Factions"))
			collections.add(new PFactions());
	}

	public String replaceString(String s, Player player, Command command) {
		return replace(s, player, command, true);
	}

	public String replaceString(String s, Player player) {
		return replaceString(s, player, null);
	}

	public String replaceCondition(String s, Player player, Command command) {
		return replace(s, player, command, false);
	}

	/**
	 * appendReplacement copies the text between matches, and quoteReplacement keeps a $ or \ in a
	 * value from being read as a group reference. The recursion runs only on the body of a matched
	 * token, which is shorter, so it ends.
	 */
	private String replace(String s, Player player, Command command, boolean actions) {
		Matcher matcher = TOKEN.matcher(s);
		StringBuffer ret = new StringBuffer();
		while (matcher.find()) {
			String value = getValue(matcher.group(1), player, command, actions);
			// an unknown token stays as written, with the tokens inside it filled
			matcher.appendReplacement(ret, Matcher.quoteReplacement(value == null ? "{" + replace(matcher.group(1), player, command, actions) + "}" : value));
		}
		matcher.appendTail(ret);
		return ret.toString();
	}

	private String getValue(String token, Player player, Command command, boolean actions) {
		// Runs only in action mode. The broadcast body is filled with actions false, so a
		// broadcast nested inside it is kept as text and not run; the token itself becomes an
		// empty string.
		if (actions && token.startsWith("broadcast:")) {
			Bukkit.broadcastMessage(Util.tcc(replace(token.substring("broadcast:".length()), player, command, false)));
			return "";
		}
		// The built-ins are checked before the collections, so a collection placeholder with the
		// same name is never reached. A null player or command leaves the token.
		if (token.equals("player"))
			return player == null ? null : player.getName();
		if (token.equals("reward_got"))
			return command == null ? null : command.getDescription();
		for (PlaceholderColletion collection : collections) {
			for (PlaceholderIn placeholder : collection.getReplacer()) {
				if (token.equals(placeholder.getPlaceholder())) {
					// An exception from a replacer and a null value both give null, which makes
					// replace keep the token.
					try {
						Object value = placeholder.getReplacement(player);
						return value == null ? null : value.toString();
					} catch (Exception ex) {
						return null;
					}
				}
			}
		}
		return null;
	}

}
