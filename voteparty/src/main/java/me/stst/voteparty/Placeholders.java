/*
 * Registers the plugin's placeholders with MVdWPlaceholderAPI when an instance is constructed.
 * Each placeholder gets its own anonymous replacer that reads VoteParty's static counters at the
 * moment of replacement, so the values stay current without any refresh. vp_votes instead reads
 * the per-player count from the configuration. The class's own onPlaceholderReplace returns the
 * same votes_until_party text as the first registration.
 */
package me.stst.voteparty;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import java.util.logging.Level;

import org.bukkit.entity.Player;

public class Placeholders implements PlaceholderReplacer
{
	public VoteParty plugin;	
	public Placeholders(VoteParty instance)
	{
		plugin = instance;
		// pl() runs inside the constructor, so creating one instance registers every placeholder,
		// and a second instance would call registerPlaceholder again for each name.
		plugin.getLogger().log(Level.INFO,"Adding Placeholders");
		pl();
	}
	public void pl()
	{
		//votes_until_party
		PlaceholderAPI.registerPlaceholder(plugin,"votes_until_party",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) 
	        {
	            return Integer.toString(VoteParty.votes_until_party);
	        }
	    });
		
		//current_votes 
		PlaceholderAPI.registerPlaceholder(plugin,"current_votes",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            return Integer.toString(VoteParty.current_votes);
	        }
	    });
		
		//votes_needed 
		PlaceholderAPI.registerPlaceholder(plugin,"votes_needed",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            return Integer.toString(VoteParty.votes_needed);
	        }
	    });
		
		//relative_votes
		PlaceholderAPI.registerPlaceholder(plugin,"relative_votes",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            // Shows progress toward the next party: with 45 current votes and 20 needed it
	            // shows 5. votes_needed must be nonzero, since % by zero throws
	            // ArithmeticException.
	            return Integer.toString(VoteParty.current_votes % VoteParty.votes_needed);
	        }
	    });
		
		//vp_countdown -> returns "started!" when the countdown is 0, otherwise the remaining countdown
		PlaceholderAPI.registerPlaceholder(plugin,"vp_countdown",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	        	if(VoteParty.countdown != 0)
	        	{
	        		return Integer.toString(VoteParty.countdown);
	        	}
	        	else
	        	{
	        		return "started!";
	        	}
	        }
	    });
		
		//vp_go
		PlaceholderAPI.registerPlaceholder(plugin,"vp_go",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            return Integer.toString(VoteParty.go);
	        }
	    });
		
		//vp_executed_cmds -> commands which already executed
		PlaceholderAPI.registerPlaceholder(plugin,"vp_executed_cmds",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            return Integer.toString(VoteParty.ecmd);
	        }
	    });
		//vp_no_luck
		PlaceholderAPI.registerPlaceholder(plugin,"vp_no_luck",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            return Integer.toString(VoteParty.nl);
	        }
	    });
		
		//vp_max_go
		PlaceholderAPI.registerPlaceholder(plugin,"vp_max_go",new PlaceholderReplacer() {
	        @Override
	        public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	        {
	            return Integer.toString(VoteParty.maxgo);
	        }
	    });
		
		//vp_votes to get per player votes if per_player_votes_saving is enabled
		PlaceholderAPI.registerPlaceholder(plugin, "vp_votes", new PlaceholderReplacer()
		{
			@Override
			public String onPlaceholderReplace(PlaceholderReplaceEvent e)
			{
				// Returns null when per-player saving is off; otherwise it returns the stored
				// count as text.
				String ret = "";
				Player p = e.getPlayer();
				if(plugin.getConfig().getBoolean("Settings.per_player_votes_saving"))
				{
					try
					{
						// The path is Database.players.<player UUID>.votes. getLong yields 0 when
						// the key is absent, and any exception, such as one from a null player,
						// also gives "0".
						long temp = plugin.getConfig().getLong("Database.players." + p.getUniqueId() + ".votes");
						ret = Long.toString(temp);
					}
					catch(Exception ex)
					{
						ret = Long.toString(0);
					}
				}
				else
				{
					ret = null;
				}
				return ret;
			}
		});
	}
	@Override
	public String onPlaceholderReplace(PlaceholderReplaceEvent e) 
	{
		return Integer.toString(VoteParty.votes_until_party);
	}
}
