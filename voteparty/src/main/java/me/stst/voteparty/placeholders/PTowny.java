/*
 * Supplies Towny data as placeholders in two families. The towny_town_* values describe the town
 * the player is a resident of, found through getResident. The towny_currenttown_* values describe
 * the town that owns the town block at the player's current location. Every replacement runs its
 * whole lookup chain inside try and returns null on any exception, so a missing resident record,
 * town or town block yields null rather than an error. A deprecated string-keyed getReplacement
 * covers only the town_* names and falls back to returning the placeholder text.
 */
package me.stst.voteparty.placeholders;

import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PTowny implements PlaceholderColletion{
	

	/**
	 * Each entry pairs a placeholder name with its lookup; the order of addition is the order
	 * getPlaceholders reports.
	 */
	private List<PlaceholderIn> replacer = new ArrayList<PlaceholderIn>();
	
	public PTowny() {
		PlaceholderIn towny_town_name = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// getResident returns null on failure, so a missing resident surfaces here as
					// a NullPointerException caught below.
					return getResident(player).getTown().getName();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_name";
			}
		};
		replacer.add(towny_town_name);
		
		PlaceholderIn towny_currenttown_name = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Any failure along this chain, from the block lookup to the town name, is
					// caught and gives null.
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getName();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_name";
			}
		};
		replacer.add(towny_currenttown_name);
		
		PlaceholderIn towny_town_home_xpos = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Returns the X coordinate the home block reports; if getting the town or its
					// home block fails, the catch gives null.
					return getResident(player).getTown().getHomeBlock().getX();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_home_xpos";
			}
		};
		replacer.add(towny_town_home_xpos);
		
		PlaceholderIn towny_town_home_zpos = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Pairs with the X lookup above; only X and Z are offered, with no Y
					// placeholder.
					return getResident(player).getTown().getHomeBlock().getZ();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_home_zpos";
			}
		};
		replacer.add(towny_town_home_zpos);
		
		PlaceholderIn towny_town_ispublic = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Boolean results are returned boxed, so the caller receives a Boolean rather
					// than a formatted string.
					return getResident(player).getTown().isPublic();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_ispublic";
			}
		};
		replacer.add(towny_town_ispublic);
		
		PlaceholderIn towny_currenttown_ispublic = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Reads the same flag as towny_town_ispublic, but for the town owning the
					// block the player stands in, which may differ from the player's own town.
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().isPublic();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_ispublic";
			}
		};
		replacer.add(towny_currenttown_ispublic);
		
		PlaceholderIn towny_town_hasupkeep = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Reflects the town's upkeep flag only, not an upkeep amount.
					return getResident(player).getTown().hasUpkeep();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_hasupkeep";
			}
		};
		replacer.add(towny_town_hasupkeep);
		
		PlaceholderIn towny_currenttown_hasupkeep = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().hasUpkeep();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_hasupkeep";
			}
		};
		replacer.add(towny_currenttown_hasupkeep);
		

		PlaceholderIn towny_town_plot_tax = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Tax values come back as numbers; formatting such as decimal places is left
					// to whoever substitutes them.
					return getResident(player).getTown().getPlotTax();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_plot_tax";
			}
		};
		replacer.add(towny_town_plot_tax);
		
		PlaceholderIn towny_currenttown_plot_tax = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getPlotTax();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_plot_tax";
			}
		};
		replacer.add(towny_currenttown_plot_tax);
		
		PlaceholderIn towny_town_embassyplot_tax = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return getResident(player).getTown().getEmbassyPlotTax();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_embassyplot_tax";
			}
		};
		replacer.add(towny_town_embassyplot_tax);
		
		
		PlaceholderIn towny_currenttown_embassyplot_tax = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getEmbassyPlotTax();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_embassyplot_tax";
			}
		};
		replacer.add(towny_currenttown_embassyplot_tax);
		
		PlaceholderIn towny_town_commercialplot_tax = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Plot, embassy and commercial plot taxes are read through separate getters,
					// each giving its own placeholder.
					return getResident(player).getTown().getCommercialPlotTax();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_commercialplot_tax";
			}
		};
		replacer.add(towny_town_commercialplot_tax);
		
		PlaceholderIn towny_currenttown_commercialplot_tax = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getCommercialPlotTax();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_commercialplot_tax";
			}
		};
		replacer.add(towny_currenttown_commercialplot_tax);
		
		PlaceholderIn towny_town_residents = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Counts residents by the size of the town's resident collection, e.g. a town
					// with 4 residents gives 4.
					return getResident(player).getTown().getResidents().size();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_residents";
			}
		};
		replacer.add(towny_town_residents);
		
		PlaceholderIn towny_currenttown_residents = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getResidents().size();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_residents";
			}
		};
		replacer.add(towny_currenttown_residents);
		
		PlaceholderIn towny_town_residents_names = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Joins names with a comma and space and uses i to skip the separator before
					// the first name: residents A, B and C give "A, B, C", and a town with no
					// residents gives the empty string rather than null.
					String ret = "";
					int i = 0;
					for(Resident r : getResident(player).getTown().getResidents()) {
						if(i == 0)
							ret += r.getName();
						else
							ret += ", "+r.getName();
						i++;
					}
					return ret;
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_residents_names";
			}
		};
		replacer.add(towny_town_residents_names);

		PlaceholderIn towny_town_isopen = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return getResident(player).getTown().isOpen();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_isopen";
			}
		};
		replacer.add(towny_town_isopen);
		
		PlaceholderIn towny_currenttown_isopen = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().isOpen();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_isopen";
			}
		};
		replacer.add(towny_currenttown_isopen);
		
		PlaceholderIn towny_town_balance = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// The balance is read fresh on every lookup; nothing here caches it.
					return getResident(player).getTown().getHoldingBalance();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_balance";
			}
		};
		replacer.add(towny_town_balance);
		
		PlaceholderIn towny_currenttown_balance = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getHoldingBalance();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_balance";
			}
		};
		replacer.add(towny_currenttown_balance);
		
		PlaceholderIn towny_town_iscapital = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return getResident(player).getTown().isCapital();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_iscapital";
			}
		};
		replacer.add(towny_town_iscapital);
		
		PlaceholderIn towny_currenttown_iscapital = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().isCapital();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_iscapital";
			}
		};
		replacer.add(towny_currenttown_iscapital);
		
		PlaceholderIn towny_town_mayor = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Returns the mayor's name, not the Resident object, so the result is a plain
					// string.
					return getResident(player).getTown().getMayor().getName();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_mayor";
			}
		};
		replacer.add(towny_town_mayor);
		
		PlaceholderIn towny_currenttown_mayor = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Resolves the mayor of the town at the player's location, so standing in
					// another town shows that town's mayor.
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getMayor().getName();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_mayor";
			}
		};
		replacer.add(towny_currenttown_mayor);
		
		PlaceholderIn towny_town_townblocks = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					// Counts claimed blocks by the size of the town's town block collection.
					return getResident(player).getTown().getTownBlocks().size();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_town_townblocks";
			}
		};
		replacer.add(towny_town_townblocks);
		
		PlaceholderIn towny_currenttown_townblocks = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				try {
					return TownyUniverse.getTownBlock(player.getLocation()).getTown().getTownBlocks().size();
				} catch (Exception ex) {
					return null;
				}
			}
			
			@Override
			public String getPlaceholder() {
				return "towny_currenttown_townblocks";
			}
		};
		replacer.add(towny_currenttown_townblocks);
		
	}
	@Override
	public List<PlaceholderIn> getReplacer() {
		return replacer;
	}
	@Override
	public String getCategory() {
		return "Towny";
	}
	@Override
	public List<String> getPlaceholders() {
		// Names are collected fresh on each call, in the same order as the replacer.add calls in
		// the constructor.
		List<String> pl = new ArrayList<String>();
		for(PlaceholderIn re : replacer)
			pl.add(re.getPlaceholder());
		return pl;
	}
	
	/**
	 * Resolves the resident by the player's name through Towny's data source. Any exception is
	 * swallowed and null is returned, which callers then hit as a NullPointerException inside
	 * their own try blocks.
	 */
	private Resident getResident(Player p) {
		try {
			return TownyUniverse.getDataSource().getResident(p.getName());
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * String-keyed lookup kept beside the PlaceholderIn entries. It returns strings rather than
	 * objects, and on failure or for an unknown name it returns the placeholder text itself
	 * instead of null.
	 */
	@Deprecated
	public String getReplacement(String placeholder, Player player) {
		String ret = null;

        // r is resolved once up front and may be null; each case relies on its own catch to turn
        // that into the placeholder fallback.
        Resident r = getResident(player);
        
		// Matching is case-insensitive through toLowerCase, while fallbacks return the placeholder
		// as passed in, with its original case.
		switch(placeholder.toLowerCase()) {
		case "towny_town_name":
			try {
				ret = r.getTown().getName();
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_home_xpos":
			try {
				// Float.toString renders the coordinate with a decimal part, e.g. 120 becomes
				// "120.0".
				ret = Float.toString(r.getTown().getHomeBlock().getX());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_home_zpos":
			try {
				ret = Float.toString(r.getTown().getHomeBlock().getZ());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_ispublic":
			try {
				ret = Boolean.toString(r.getTown().isPublic());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_hasupkeep":
			try {
				ret = Boolean.toString(r.getTown().hasUpkeep());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_plot_tax":
			try {
				ret = Double.toString(r.getTown().getPlotTax());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_embassyplot_tax":
			try {
				ret = Double.toString(r.getTown().getEmbassyPlotTax());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_residents":
			try {
				// Double.toString turns the resident count into a decimal string, so 3 residents
				// give "3.0", whereas the towny_town_residents PlaceholderIn entry returns the
				// plain count.
				ret = Double.toString(r.getTown().getNumResidents());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_residents_names":
			try {
				// Names are joined with a bare comma here, e.g. "A,B,C", while the PlaceholderIn
				// version uses ", ". A town with no residents leaves ret null, which the check
				// after the switch replaces with the placeholder.
				for(Resident s : r.getTown().getResidents()) {
					if(ret == null)
						ret = s.getName();
					else
						ret = ret+","+s.getName();
				}
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_isopen":
			try {
				ret = Boolean.toString(r.getTown().isOpen());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_balance":
			try {
				ret = Double.toString(r.getTown().getHoldingBalance());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_iscapital":
			try {
				ret = Boolean.toString(r.getTown().isCapital());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_mayor":
			try {
				ret = r.getTown().getMayor().getName();
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
		case "towny_town_townblocks":
			try {
				ret = Integer.toString(r.getTown().getTownBlocks().size());
			} catch (Exception ex) {
				ret = placeholder;
			}
			break;
			// Only town_* names have cases, so any currenttown_* name reaches this default and
			// comes back unchanged.
			default:
				ret = placeholder;
				break;
		}
		// Covers cases that leave ret null without throwing, such as a null town name or an empty
		// resident list.
		if(ret == null)
			ret = placeholder;
		return ret;
	}


}
