/*
 * Registers a Factions placeholder category holding a single entry whose placeholder name and
 * replacement are both null, so getPlaceholders returns a one-element list containing null.
 */
package me.stst.voteparty.placeholders;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PFactions implements PlaceholderColletion {

	private List<PlaceholderIn> replacer = new ArrayList<PlaceholderIn>();

	public PFactions() {
		replacer.add(new PlaceholderIn() {

			@Override
			public Object getReplacement(Player player) {
				return null;
			}
			

			@Override
			public String getPlaceholder() {
				return null;
			}
		});

	}
	
	@Override
	public String getCategory() {
		return "Factions";
	}
	@Override
	public List<String> getPlaceholders() {
		// Names are rebuilt from replacer on each call, in insertion order.
		List<String> pl = new ArrayList<String>();
		for(PlaceholderIn re : replacer)
			pl.add(re.getPlaceholder());
		return pl;
	}
	@Override
	public List<PlaceholderIn> getReplacer() {
		return replacer;
	}

}
