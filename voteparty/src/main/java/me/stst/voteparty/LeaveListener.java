/*
 * Drops a quitting player's cached stats entry when SQL stats are enabled, pairing with the entry
 * JoinListener adds.
 */
package me.stst.voteparty;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveListener implements Listener{

    @EventHandler
    public void onLeave(PlayerQuitEvent e){
        if(Main.getSettingsProvider().isSQL() && Main.getSettingsProvider().getSQlHelper().isStats()){
            Main.getSettingsProvider().removePlayerStat(e.getPlayer());
        }
    }

}
