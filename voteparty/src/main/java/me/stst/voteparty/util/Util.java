package me.stst.voteparty.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * <b>VoteParty!</b>
 * <br>
 * Utility class which makes it easer for VoteParty.
 * <br>
 * It does some things like a random function, player to array and a color code translate.
 */
public class Util {
    
    /**
     * @param min
     * @param max
     * @return return random number from min (inclusive) to max (exclusive)
     */
    public static int random(int min, int max) {
        // Example: random(3, 7) gives 3 + [0,1)*4 truncated, so 3 to 6. When min equals max it
        // returns min.
        return (int) (Math.random() * (max - min) + min);
    }
    
    /**
     * @return OfflinePlayers on the server transformed into an array
     */
    public static OfflinePlayer[] getOnlinePlayersToArray() {
        // The backing array is a Player[], so storing a non-Player OfflinePlayer here would throw
        // ArrayStoreException.
        final OfflinePlayer[] players = new Player[Bukkit.getOnlinePlayers().size()];
        int i = 0;
        for(OfflinePlayer player: Bukkit.getOnlinePlayers()) {
            players[i] = player;
            i++;
        }
        return players;
    }
    
    /**
     * 
     * @param text
     * @return returns the text with color codes
     * tcc means translate color codes
     */
    public static String tcc(String text) {
        // Example: "&aHi" becomes "§aHi".
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
