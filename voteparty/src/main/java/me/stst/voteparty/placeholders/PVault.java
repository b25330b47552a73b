/*
 * Exposes Vault economy balances and chat prefixes and suffixes as placeholders. With hook true,
 * the constructor looks up the registered Economy and Chat services once and keeps them in fields.
 * Every replacement reads those fields at lookup time without checking them, so each entry needs
 * hook true and a provider registered for the matching service.
 */
package me.stst.voteparty.placeholders;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PVault implements PlaceholderColletion{
	
	private List<PlaceholderIn> replacer = new ArrayList<PlaceholderIn>();
	
	/**
	 * Set only by setupEconomy; stays null when hook is false or no Economy provider is
	 * registered.
	 */
	private Economy econ;
	private Chat chat;
	
	public PVault(boolean hook) {
		if(hook) {
		setupChat();
		setupEconomy();
		}
		PlaceholderIn money = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				return econ.getBalance(player);
			}
			
			@Override
			public String getPlaceholder() {
				return "money";
			}
		};
		replacer.add(money);
		
		PlaceholderIn money_rounded = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				// Math.round on the double balance yields a long, rounding halves toward positive
				// infinity: 12.5 becomes 13 and 12.49 becomes 12.
				return Math.round(econ.getBalance(player));
			}
			
			@Override
			public String getPlaceholder() {
				return "money_rounded";
			}
		};
		replacer.add(money_rounded);
		
		PlaceholderIn usersuffix = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				// Gives the player's own suffix, as opposed to the group suffix used by the suffix
				// placeholder below.
				return chat.getPlayerSuffix(player);
			}
			
			@Override
			public String getPlaceholder() {
				return "usersuffix";
			}
		};
		replacer.add(usersuffix);
		
		PlaceholderIn userprefix = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				return chat.getPlayerPrefix(player);
			}
			
			@Override
			public String getPlaceholder() {
				return "userprefix";
			}
		};
		replacer.add(userprefix);
		
		PlaceholderIn prefix = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				// Resolves the player's primary group in their current world by name, then asks
				// for that group's prefix in the same world, so moving between worlds can change
				// the result.
				return chat.getGroupPrefix(player.getWorld(), chat.getPrimaryGroup(player.getWorld().getName(), player));
			}
			
			@Override
			public String getPlaceholder() {
				return "prefix";
			}
		};
		replacer.add(prefix);
		
		PlaceholderIn suffix = new PlaceholderIn() {
			@Override
			public Object getReplacement(Player player) {
				return chat.getGroupSuffix(player.getWorld(), chat.getPrimaryGroup(player.getWorld().getName(), player));
			}
			
			@Override
			public String getPlaceholder() {
				return "suffix";
			}
		};
		replacer.add(suffix);
	}
	@Override
	public List<String> getPlaceholders() {
		List<String> pl = new ArrayList<String>();
		for(PlaceholderIn re : replacer)
			pl.add(re.getPlaceholder());
		return pl;
	}
	@Override
	public String getCategory() {
		return "Vault";
	}
	@Override
	public List<PlaceholderIn> getReplacer() {
		return replacer;
	}
	
    /**
     * Stores the provider from the Bukkit services manager if one is registered. The boolean tells
     * whether econ ended up set, and any exception during the lookup gives false and leaves econ
     * as it was.
     */
    private boolean setupEconomy() {
    	try {
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager()
                .getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }

        return (econ != null);
    	} catch (Exception ex) {
			return false;
		}
    }

    private boolean setupChat() {
    	try {
        RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServer().getServicesManager()
                .getRegistration(net.milkbowl.vault.chat.Chat.class);
        if (chatProvider != null) {
            chat = chatProvider.getProvider();
        }
        return (chat != null);
    	} catch (Exception ex) {
			return false;
		}
    }

}
