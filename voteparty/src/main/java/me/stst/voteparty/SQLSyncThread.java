/*
 * Periodic sync with the database: pulls the total vote count and pushes every cached player's
 * stats.
 */
package me.stst.voteparty;

import me.stst.voteparty.util.Util;

import org.bukkit.entity.Player;

public class SQLSyncThread implements Runnable {

    @Override
    public void run() {
        if(!Main.getSettingsProvider().isSQL()) return;

        if(Main.getSettingsProvider().getSQlHelper().isVotes()){
            long before = Main.getSettingsProvider().getTotalVotes();
            Main.getSettingsProvider().setTotalVotes(Main.getSettingsProvider().getSQlHelper().getTotalVotes());

            // Integer division counts completed vote goals, and a party starts when that count
            // rises. With 50 votes needed, going from 98 to 103 moves the count from 1 to 2 and
            // starts one party.
            if(Main.getSettingsProvider().getTotalVotes() / Main.getSettingsProvider().getVotesNeeded() > before / Main.getSettingsProvider().getVotesNeeded()){
                Main.getSettingsProvider().getParty().start(Util.getOnlinePlayersToArray());
            }
        }

        if(Main.getSettingsProvider().getSQlHelper().isStats()){
            for(Player player : Main.getSettingsProvider().getStats().keySet()){
                Main.getSettingsProvider().getSQlHelper().putPlayerStat(player, Main.getSettingsProvider().getStats().get(player));
            }
        }

    }
}
