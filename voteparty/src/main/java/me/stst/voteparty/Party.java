/*
 * Runs one vote party: a countdown, then a timed PartyThread that hands out rewards. Every setting
 * is copied from the settings provider when the Party is constructed, so later changes reach it
 * only through a new Party, as on reload. start triggers the display-plugin countdown hooks and
 * countdown actions, schedules the countdown broadcasts and schedules PartyThread for when the
 * countdown ends. PartyThread then calls back into the start and end hooks, doActions, the getters
 * and increaseRewardPosition.
 */
package me.stst.voteparty;

import java.util.List;

import me.stst.voteparty.util.Actionbar;
import me.stst.voteparty.util.AnimatedTitle;
import me.stst.voteparty.util.Featherboard;
import me.stst.voteparty.util.TitleAdvanced;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class Party {

    private int maxRewards = Main.getSettingsProvider().getMaxRewardCount();
    private int rewardPosition = 0;
    private int countdown = Main.getSettingsProvider().getStartDelay();
    private List<Command> commands = Main.getSettingsProvider().getCommands();
    private int actCountdown = 0;
    private int commandDelay = Main.getSettingsProvider().getCommandDelay();
    private Command noLuck = Main.getSettingsProvider().getNoLuckCommand();
    private boolean isNoLuck = Main.getSettingsProvider().isNoLuck();

    private ExternalPluginSettings actionbar = Main.getSettingsProvider().getActionbar();
    private ExternalPluginSettings titleadvanced = Main.getSettingsProvider().getTitleadvanced();
    private ExternalPluginSettings featherboard = Main.getSettingsProvider().getFeatherboard();
    private ExternalPluginSettings animatedtitle = Main.getSettingsProvider().getAnimatedtitle();

    /**
     * The plugin instance is found by the name VoteParty and owns every task this class schedules.
     */
    private Plugin plugin = Bukkit.getPluginManager().getPlugin("VoteParty");

    public int getActCountdown() {
        return actCountdown;
    }

    /**
     * Each integration is called only when its plugin is enabled, so absent display plugins are
     * skipped.
     */
    protected void countdownMvdw(){
        if(Bukkit.getPluginManager().isPluginEnabled("FeatherBoard")) new Featherboard().doFeatherboardCountdown(this.featherboard);
        if(Bukkit.getPluginManager().isPluginEnabled("ActionBar")) new Actionbar().doActionbarCountdown(this.actionbar);
        if(Bukkit.getPluginManager().isPluginEnabled("TitleAdvanced")) new TitleAdvanced().doTitleAdvancedCountdown(this.titleadvanced);
        if(Bukkit.getPluginManager().isPluginEnabled("AnimatedTitle")) new AnimatedTitle().doAnimatedTitleCountdown(this.animatedtitle);
    }

    protected void startMvdw(){
        if(Bukkit.getPluginManager().isPluginEnabled("FeatherBoard")) new Featherboard().doFeatherboardStart(this.featherboard);
        if(Bukkit.getPluginManager().isPluginEnabled("ActionBar")) new Actionbar().doActionbarStart(this.actionbar);
        if(Bukkit.getPluginManager().isPluginEnabled("TitleAdvanced")) new TitleAdvanced().doTitleAdvancedStart(this.titleadvanced);
        if(Bukkit.getPluginManager().isPluginEnabled("AnimatedTitle")) new AnimatedTitle().doAnimatedTitleStart(this.animatedtitle);
    }

    /**
     * Only FeatherBoard and ActionBar get an end step.
     */
    protected void endMvdw(){
        if(Bukkit.getPluginManager().isPluginEnabled("FeatherBoard")) new Featherboard().doFeatherboardEnd(this.featherboard);
        if(Bukkit.getPluginManager().isPluginEnabled("ActionBar")) new Actionbar().resetActionbar();
    }

    public void start(OfflinePlayer[] players){
        countdownMvdw();
        doActions(Main.getSettingsProvider().getActionsCountdown());
        doCountdown();
        rewardPosition = 0;
        // The delay is in ticks at 20 per second, so a countdown of 10 gives 200 ticks. The player
        // array is fixed here, so players who join later are not part of this party.
        plugin.getServer().getScheduler().runTaskLater(plugin, new PartyThread(this, players), 20 * countdown);
    }

    /**
     * Each action is passed through the replacer with no player, and the returned string is
     * dropped. An exception in one action is printed and the remaining actions still run.
     */
    protected void doActions(List<String> actions){
        for(String s : actions){
            try {
                Main.getReplacer().replaceString(s, null);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Schedules countdown + 1 tasks at 0, 20, and so on up to countdown*20 ticks; each broadcasts
     * and then decrements actCountdown. Example: countdown 3 gives tasks at 0, 20, 40 and 60
     * ticks, and actCountdown goes 3, 2, 1, 0, -1.
     */
    protected void doCountdown(){
        actCountdown = countdown;
        for(int i = 0; i <= countdown; i++){
            plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
                @Override
                public void run() {
                    Main.getSettingsProvider().broadcastMessage(null, "brco");
                    actCountdown--;
                }
            }, i * 20);
        }
    }


    public int getMaxRewards() {
        return maxRewards;
    }

    public int getRewardPosition() {
        return rewardPosition;
    }

    public int getCountdown() {
        return countdown;
    }

    protected void increaseActCountdown(){
        actCountdown++;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public int getCommandDelay() {
        return commandDelay;
    }

    public Command getNoLuck() {
        return noLuck;
    }

    public boolean isNoLuck() {
        return isNoLuck;
    }

    public ExternalPluginSettings getActionbar() {
        return actionbar;
    }

    public ExternalPluginSettings getTitleadvanced() {
        return titleadvanced;
    }

    public ExternalPluginSettings getFeatherboard() {
        return featherboard;
    }

    public void increaseRewardPosition(){
        rewardPosition++;
    }
}
