/*
 * Exposes vote data from the GAListener VoteAPI as three placeholders: the player's vote total,
 * the last vote time, and that time passed through the shared date format from Main. Each value is
 * fetched at lookup time and nothing is cached here. getPlaceholders derives its names from
 * replacer in insertion order.
 */
package me.stst.voteparty.placeholders;

import com.swifteh.GAL.VoteAPI;

import java.util.ArrayList;
import java.util.List;

import me.stst.voteparty.Main;

import org.bukkit.entity.Player;

public class PGAListener implements PlaceholderColletion {

	private List<String> placeholders = new ArrayList<String>();
	private List<PlaceholderIn> replacer = new ArrayList<PlaceholderIn>();

	

	
	public PGAListener() { 


		
		PlaceholderIn galistener_votetotal = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				return VoteAPI.getVoteTotal(player);
			}
			
			@Override
			public String getPlaceholder() {
				return "galistener_votetotal";
			}
		};
		replacer.add(galistener_votetotal);
		

		
		PlaceholderIn galistener_lastvote_formatted = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				// Uses the same VoteAPI call as galistener_lastvote but returns a formatted string
				// instead of the raw value.
				return Main.getDateformat().format(VoteAPI.getLastVoteTime(player));
			}
			
			@Override
			public String getPlaceholder() {
				return "galistener_lastvote_formatted";
			}
		};
		replacer.add(galistener_lastvote_formatted);
		

		
		PlaceholderIn galistener_lastvote = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				return VoteAPI.getLastVoteTime(player);
			}
			
			@Override
			public String getPlaceholder() {
				return "galistener_lastvote";
			}
		};
		replacer.add(galistener_lastvote);

		
	}

	@Override
	public String getCategory() {
		return "GAListener";
	}
	@Override
	public List<String> getPlaceholders() {
		// Builds a new list on each call, so callers can change it without touching replacer.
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
