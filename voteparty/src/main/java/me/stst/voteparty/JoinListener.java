/*
 * Loads a joining player's stats from the database into the settings provider's cache, using
 * all-zero stats when the lookup returns null; it does so only when SQL and stats are both
 * enabled. Main also calls onJoin directly for players already online.
 */
package me.stst.voteparty;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        if(Main.getSettingsProvider().isSQL() && Main.getSettingsProvider().getSQlHelper().isStats()){
            PlayerStats temp =  Main.getSettingsProvider().getSQlHelper().getPlayerStats(e.getPlayer());
            if(temp == null){
                Main.getSettingsProvider().addPlayerStat(e.getPlayer(), new PlayerStats(0, 0, 0, 0, 0));
            } else{
                Main.getSettingsProvider().addPlayerStat(e.getPlayer(), temp);
            }
        }
    }
}
