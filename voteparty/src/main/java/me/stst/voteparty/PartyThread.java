/*
 * Runs when the countdown ends: fires the party-start hooks, actions, broadcast, effects and
 * fireworks, then schedules the reward draws and the end step. The players are those passed to
 * start, looked up by name at each use, so players who have left are skipped. DoRewards and
 * PartyEnd are inner tasks that share the party and the player array.
 */
package me.stst.voteparty;

import me.stst.voteparty.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PartyThread implements Runnable {

    private Party party;
    private Main main;
    private OfflinePlayer[] players;

    public PartyThread(Party party, OfflinePlayer[] players){
        this.party = party;
        this.main = (Main) Bukkit.getPluginManager().getPlugin("VoteParty");
        this.players = players;
    }

    @Override
    public void run() {
        // Errors in the start phase are printed but do not stop the reward scheduling below.
        try {
            party.startMvdw();
            party.doActions(Main.getSettingsProvider().getActionsPartyStart());
            Main.getSettingsProvider().broadcastMessage(null, "bronstart");
            for(OfflinePlayer player : players){
                Player p = Bukkit.getPlayer(player.getName());

                if(p != null){
                    Main.getSettingsProvider().getEffectOnPartyStart().show(p);
                }
            }

            for(OfflinePlayer player : players){
                Player p = Bukkit.getPlayer(player.getName());

                if(p != null){
                    Main.getSettingsProvider().getFireworkOnPartyStart().spawn(p);
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        // Draw i runs at commandDelay * i ticks, and the end step runs one delay after the last
        // draw. Example: 3 rewards with delay 40 run at 0, 40 and 80 ticks, and the end runs at
        // 120.
        for(int i = 0; i < party.getMaxRewards(); i++){
            main.getServer().getScheduler().runTaskLater(main, new DoRewards(), party.getCommandDelay() * i);
        }

        main.getServer().getScheduler().runTaskLater(main, new PartyEnd(), party.getCommandDelay() * party.getMaxRewards());
    }

    private class PartyEnd implements Runnable{

        @Override
        public void run() {
            for(OfflinePlayer player : players){
                Player p = Bukkit.getPlayer(player.getName());

                if(p != null){
                    Main.getSettingsProvider().getEffectOnPartyEnd().show(p);
                }
            }

            for(OfflinePlayer player : players){
                Player p = Bukkit.getPlayer(player.getName());

                if(p != null){
                    Main.getSettingsProvider().getFireworkOnPartyEnd().spawn(p);
                }
            }
            party.endMvdw();
            party.doActions(Main.getSettingsProvider().getActionsPartyEnd());
        }
    }

    private class DoRewards implements Runnable{

        @Override
        public void run() {
            try {
                party.increaseRewardPosition();
                // If the randomly picked player is offline, the loop below returns before any
                // command runs.
                Player player = Bukkit.getPlayer(players[Util.random(0, players.length)].getName());

                // Commands are tried in list order, and the first one that executes ends the draw.
                // Only when none does is the no-luck command used, and only if it is enabled.
                for(Command cmd : party.getCommands()){
                    if(player == null) return;

                    if(cmd.execute(player)) return;
                }

                if(party.isNoLuck()) party.getNoLuck().execute(player);

            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
