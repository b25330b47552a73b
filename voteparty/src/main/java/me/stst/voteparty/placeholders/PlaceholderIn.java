/*
 * One named placeholder that computes its value for a given player.
 */
package me.stst.voteparty.placeholders;

import org.bukkit.entity.Player;

public interface PlaceholderIn {

	Object getReplacement(Player player);

	String getPlaceholder();

}
