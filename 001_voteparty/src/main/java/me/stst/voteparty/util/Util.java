package me.stst.voteparty.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Util {
	
	public static int random(int min, int max) {
		return (int) (Math.random() * (max - min) + min);
	}
	
	public static OfflinePlayer[] getOnlinePlayersToArray() {
		Player[] players = new Player[Bukkit.getOnlinePlayers().size()];
		int i = 0;
		for(Player player: Bukkit.getOnlinePlayers()) {
			players[i] = player;
			i++;
		}
		return players;
	}
	
	public static String tcc(String s) { //translate & to colorcode
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
