/*
 * Handles each Votifier vote for a player found online by that username. It runs the configured
 * on-vote actions and commands, updates the player's stats and the global counter, and plays the
 * on-vote firework, messages and particles. It then starts a party when the new count reaches a
 * multiple of the votes needed, and finally triggers the external plugin displays. Votes for
 * players not found online are ignored entirely and are never counted.
 */
package me.stst.voteparty;

import be.maximvdw.actionbar.api.ActionBarAPI;
import be.maximvdw.featherboard.api.FeatherBoardAPI;
import be.maximvdw.titleadvanced.api.TitleAdvancedAPI;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import me.stst.animatedtitle.AnimatedTitleAPI;
import me.stst.voteparty.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class VoteListener implements Listener {

    @EventHandler
    public void onVote(VotifierEvent event){
        Vote vote = event.getVote();

        Player player = Bukkit.getPlayer(vote.getUsername());
        if(player != null){
            for(String s : Main.getSettingsProvider().getActionsOnVote()) {
                try {
                    Main.getReplacer().replaceString(s, player);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            if(Main.getSettingsProvider().isOnVoteCommands()) {
                for (Command command : Main.getSettingsProvider().getOnVoteCommands()) {
                    command.execute(player);
                }
            }

            // When stats sync is on, the player must already have an entry in the stats map, since
            // the looked-up value is used without a null check.
            if(Main.getSettingsProvider().isSQL() && Main.getSettingsProvider().getSQlHelper().isStats()){
                Main.getSettingsProvider().getStats().get(player).increaseVotes();
            }

            // The counter is incremented before the party check below, so the vote that reaches
            // the threshold is the one that starts the party.
            Main.getSettingsProvider().incrementTotalVotes();

            Main.getSettingsProvider().getFireworkOnVote().spawn(player);
            Main.getSettingsProvider().broadcastMessage(player, "bronvote");
            Main.getSettingsProvider().sendMessage(player, "onvote");
            Main.getSettingsProvider().getEffectOnVote().show(player);
            Main.getSettingsProvider().getEffectOnVote().showAnybody(player.getLocation());

            // With votesNeeded at 50, the vote that makes the total 100 gives 100 % 50 == 0 and
            // starts a party for all online players, while 101 does not; votesNeeded must be
            // nonzero because long modulo by zero throws ArithmeticException.
            if(Main.getSettingsProvider().getTotalVotes() % Main.getSettingsProvider().getVotesNeeded() == 0) Main.getSettingsProvider().getParty().start(Util.getOnlinePlayersToArray());

            doExternalPlugins(player);
        }
    }

    /**
     * Each display fires only when it is configured for on-vote and the named plugin is enabled,
     * so that plugin's API is called only while it is present.
     */
    private void doExternalPlugins(Player player){
        if(Main.getSettingsProvider().getFeatherboard().isOnVote() && Bukkit.getPluginManager().isPluginEnabled("FeatherBoard"))
            FeatherBoardAPI.showScoreboard(player, Main.getSettingsProvider().getFeatherboard().getOnVote());

        if(Main.getSettingsProvider().getActionbar().isOnVote() && Bukkit.getPluginManager().isPluginEnabled("ActionBar"))
            ActionBarAPI.showActionbar(player, Main.getSettingsProvider().getActionbar().getOnVote());

        if(Main.getSettingsProvider().getTitleadvanced().isOnVote() && Bukkit.getPluginManager().isPluginEnabled("TitleAdvanced"))
            TitleAdvancedAPI.showTitle(player, Main.getSettingsProvider().getTitleadvanced().getOnVote());

        if(Main.getSettingsProvider().getAnimatedtitle().isOnVote() && Bukkit.getPluginManager().isPluginEnabled("AnimatedTitle"))
            AnimatedTitleAPI.sendTitle(Main.getSettingsProvider().getAnimatedtitle().getOnVote(), player);
    }

}
