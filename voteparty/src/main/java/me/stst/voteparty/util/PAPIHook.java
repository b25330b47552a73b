/*
 * Serves PlaceholderAPI requests under the "voteparty" identifier by matching the requested name
 * against each placeholder in one shared collection.
 */
package me.stst.voteparty.util;

import me.clip.placeholderapi.external.EZPlaceholderHook;
import me.stst.voteparty.placeholders.PVotePartyf;
import me.stst.voteparty.placeholders.PlaceholderColletion;
import me.stst.voteparty.placeholders.PlaceholderIn;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PAPIHook extends EZPlaceholderHook {
	private PlaceholderColletion collection = new PVotePartyf();

	public PAPIHook(Plugin plugin) {
		super(plugin, "voteparty");
	}

	@Override
	public String onPlaceholderRequest(Player player, String s) {
		if (player == null || s == null)
			return null;

		for (PlaceholderIn placeholderIn : collection.getReplacer()) {
			// Only the text after the first underscore is compared, ignoring case, so
			// "voteparty_votes" answers "VOTES"; without an underscore, indexOf gives -1 and the
			// whole name is compared.
			if (placeholderIn.getPlaceholder().substring(placeholderIn.getPlaceholder().indexOf('_') + 1)
					.equalsIgnoreCase(s)) {
				return placeholderIn.getReplacement(player).toString();
			}
		}
		// Unmatched names get this text, while null is returned only for a missing player or name.
		return "Invalid Placeholder";
	}
}
