/*
 * Holds the plugin's runtime configuration and shared state: the vote counter, the party
 * reference, reward commands, effects, fireworks, messages, external plugin display settings and
 * per-player statistics. The constructor only sets defaults and, if configured, opens the
 * database. Every other value arrives through the setters, so getters return null or zero until
 * those run. Vote counting goes through incrementTotalVotes, which mirrors the counter into the
 * plugin configuration and, when database vote sync is active, into vp_votes. The message helpers
 * look up a template by key, pass it through Util.tcc and the replacer, then send it to one player
 * or broadcast it.
 */
package me.stst.voteparty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.stst.voteparty.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SettingsProvider {
    private Main main;
    private int votesNeeded;
    /**
     * Running vote count; reaching a multiple of votesNeeded is what starts a party in
     * VoteListener.
     */
    private long totalVotes;
    private List<Command> commands;

    private boolean votepartyNoLuck;

    private int maxRewardCount;
    private boolean particlesAnybody;
    private int startDelay;
    private int commandDelay;
    private boolean isCountdown;
    private boolean broadcastCountdown;


    private VPFirework fireworkOnVote;
    private VPFirework fireworkOnPartyStart;
    private VPFirework fireworkOnPartyEnd;
    private VPFirework fireworkOnReward;

    private VPEffect effectOnVote;
    private VPEffect effectOnPartyStart;
    private VPEffect effectOnPartyEnd;
    private VPEffect effectOnReward;


    private ExternalPluginSettings actionbar;
    private ExternalPluginSettings titleadvanced;
    private ExternalPluginSettings featherboard;
    private ExternalPluginSettings animatedtitle;

    /**
     * Message templates keyed by name, such as bronvote and onvote used by VoteListener; each
     * value is passed through Util.tcc and the replacer before it is sent.
     */
    private HashMap<String, String> messages;
    private Command noLuckCommand;
    private boolean isNoLuck;

    private List<Command> onVoteCommands;
    private boolean isOnVoteCommands;

    private Party party;
    private String prefix;

    private boolean isSQL;
    private SQlHelper sQlHelper;

    /**
     * Per-player statistics keyed by the Player object and filled by addPlayerStat; VoteListener
     * expects an entry for every voting player when stats sync is on.
     */
    private HashMap<Player, PlayerStats> stats;

    /**
     * The plugin argument must be the Main instance because it is cast directly. The database
     * helper is created only when Settings.sql.enabled is true, and isSQL then mirrors whether a
     * connection object was obtained; otherwise isSQL stays false.
     */
    public SettingsProvider(Plugin plugin){
        messages = new HashMap<>();
        // Default prefix built from ChatColor constants; setPrefix replaces it with a
        // colour-translated configured value.
        prefix = ChatColor.DARK_GRAY + "[" + ChatColor.AQUA + "VoteParty" + ChatColor.DARK_GRAY + "]";

        stats = new HashMap<>();

        main = (Main) plugin;

        if(main.getConfig().getBoolean("Settings.sql.enabled")) {
            sQlHelper = new SQlHelper(main);
            isSQL = sQlHelper.isConnected();
        }
    }

    public HashMap<Player, PlayerStats> getStats() {
        return stats;
    }

    public void addPlayerStat(Player player, PlayerStats stat){
        stats.put(player, stat);
    }

    public void removePlayerStat(Player player){
        stats.remove(player);
    }

    /**
     * Protected access limits this to the same package and subclasses; VoteListener uses it to
     * read the stats sync flag.
     */
    protected SQlHelper getSQlHelper() {
        return sQlHelper;
    }

    public Party getParty() {
        return party;
    }

    public void setParty(Party party) {
        this.party = party;
    }

    public long getTotalVotes() {
        return totalVotes;
    }

    /**
     * Sets the count without touching the database, unlike incrementTotalVotes; getConfig().set
     * changes only the in-memory configuration until the config is saved.
     */
    public void setTotalVotes(long totalVotes) {
        this.totalVotes = totalVotes;
        main.getConfig().set("Database.total_votes", totalVotes);
    }

    /**
     * Each vote adds one and writes the new value to Database.total_votes. The database copy is
     * updated only when SQL is connected and vote sync is on, and the boolean result of that write
     * is ignored here.
     */
    public void incrementTotalVotes(){
        totalVotes++;
        main.getConfig().set("Database.total_votes", totalVotes);

        if(isSQL && sQlHelper.isVotes()) sQlHelper.setTotalVotes(totalVotes);
    }

    public List<Command> getOnVoteCommands() {
        return onVoteCommands;
    }

    /**
     * There are two setOnVoteCommands overloads: this one replaces the command list, and the
     * boolean one below sets the flag that VoteListener checks before running the commands.
     */
    public void setOnVoteCommands(List<Command> onVoteCommands) {
        this.onVoteCommands = onVoteCommands;
    }

    public boolean isOnVoteCommands() {
        return isOnVoteCommands;
    }

    public void setOnVoteCommands(boolean onVoteCommands) {
        isOnVoteCommands = onVoteCommands;
    }

    public int getVotesNeeded() {
        return votesNeeded;
    }

    public void setVotesNeeded(int votesNeeded) {
        this.votesNeeded = votesNeeded;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    public int getMaxRewardCount() {
        return maxRewardCount;
    }

    public void setMaxRewardCount(int maxRewardCount) {
        this.maxRewardCount = maxRewardCount;
    }

    public boolean isParticlesAnybody() {
        return particlesAnybody;
    }

    public void setParticlesAnybody(boolean particlesAnybody) {
        this.particlesAnybody = particlesAnybody;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public VPEffect getEffectOnVote() {
        return effectOnVote;
    }

    public void setEffectOnVote(VPEffect effectOnVote) {
        this.effectOnVote = effectOnVote;
    }

    public VPEffect getEffectOnPartyStart() {
        return effectOnPartyStart;
    }

    public void setEffectOnPartyStart(VPEffect effectOnPartyStart) {
        this.effectOnPartyStart = effectOnPartyStart;
    }

    public VPEffect getEffectOnPartyEnd() {
        return effectOnPartyEnd;
    }

    public void setEffectOnPartyEnd(VPEffect effectOnPartyEnd) {
        this.effectOnPartyEnd = effectOnPartyEnd;
    }

    public VPEffect getEffectOnReward() {
        return effectOnReward;
    }

    public void setEffectOnReward(VPEffect effectOnReward) {
        this.effectOnReward = effectOnReward;
    }

    public HashMap<String, String> getMessages() {
        return messages;
    }

    public void setMessages(HashMap<String, String> messages) {
        this.messages = messages;
    }

    /**
     * Broadcasts to the whole server without the prefix and skips an empty template. A key absent
     * from messages throws inside the try, so the literal text null is broadcast and the stack
     * trace is printed.
     */
    public void broadcastMessage(Player player, String msgname) {
        try{
            if(messages.get(msgname).length() != 0) {
                Bukkit.broadcastMessage(Main.getReplacer().replaceString(Util.tcc(messages.get(msgname)), player, null));
            }
        } catch (NullPointerException ex){
            Bukkit.broadcastMessage("null");
            ex.printStackTrace();
        }
    }

    /**
     * Sends to one player with the prefix. A null player gets nothing because the check
     * short-circuits before the lookup, and a missing key sends the text null.
     */
    public void sendMessage(Player player, String msgname) {
        try {
            if(player != null && messages.get(msgname).length() != 0) {
                player.sendMessage(prefix + Main.getReplacer().replaceString(Util.tcc(messages.get(msgname)), player, null));
            }
        } catch (NullPointerException ex){
            player.sendMessage("null");
        }
    }

    /**
     * Same as sendMessage but passes the command to the replacer along with the player.
     */
    public void sendMessageCmd(Player player, String msgname, Command command) {
        try {
            if(player != null && messages.get(msgname).length() != 0) {
                player.sendMessage(prefix + Main.getReplacer().replaceString(Util.tcc(messages.get(msgname)), player, command));
            }
        } catch (NullPointerException ex){
            player.sendMessage("null");
        }
    }

    public int getCommandDelay() {
        return commandDelay;
    }

    public void setCommandDelay(int commandDelay) {
        this.commandDelay = commandDelay;
    }

    public VPFirework getFireworkOnVote() {
        return fireworkOnVote;
    }

    public void setFireworkOnVote(VPFirework fireworkOnVote) {
        this.fireworkOnVote = fireworkOnVote;
    }

    public VPFirework getFireworkOnPartyStart() {
        return fireworkOnPartyStart;
    }

    public void setFireworkOnPartyStart(VPFirework fireworkOnPartyStart) {
        this.fireworkOnPartyStart = fireworkOnPartyStart;
    }

    public VPFirework getFireworkOnPartyEnd() {
        return fireworkOnPartyEnd;
    }

    public void setFireworkOnPartyEnd(VPFirework fireworkOnPartyEnd) {
        this.fireworkOnPartyEnd = fireworkOnPartyEnd;
    }

    public VPFirework getFireworkOnReward() {
        return fireworkOnReward;
    }

    public void setFireworkOnReward(VPFirework fireworkOnReward) {
        this.fireworkOnReward = fireworkOnReward;
    }

    public ExternalPluginSettings getActionbar() {
        return actionbar;
    }

    public void setActionbar(ExternalPluginSettings actionbar) {
        this.actionbar = actionbar;
    }

    public ExternalPluginSettings getTitleadvanced() {
        return titleadvanced;
    }

    public void setTitleadvanced(ExternalPluginSettings titleadvanced) {
        this.titleadvanced = titleadvanced;
    }

    public ExternalPluginSettings getFeatherboard() {
        return featherboard;
    }

    public void setFeatherboard(ExternalPluginSettings featherboard) {
        this.featherboard = featherboard;
    }

    public Command getNoLuckCommand() {
        return noLuckCommand;
    }

    public void setNoLuckCommand(Command noLuckCommand) {
        this.noLuckCommand = noLuckCommand;
    }

    public boolean isNoLuck() {
        return isNoLuck;
    }

    public void setNoLuck(boolean noLuck) {
        isNoLuck = noLuck;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Unlike the default built in the constructor, a configured prefix is passed through Util.tcc
     * before it is stored.
     */
    public void setPrefix(String prefix) {
        this.prefix = Util.tcc(prefix);
    }

    public boolean isVotepartyNoLuck() {
        return votepartyNoLuck;
    }

    public void setVotepartyNoLuck(boolean votepartyNoLuck) {
        this.votepartyNoLuck = votepartyNoLuck;
    }

    public boolean isCountdown() {
        return isCountdown;
    }

    public void setCountdown(boolean countdown) {
        isCountdown = countdown;
    }

    public boolean isBroadcastCountdown() {
        return broadcastCountdown;
    }

    public void setBroadcastCountdown(boolean broadcastCountdown) {
        this.broadcastCountdown = broadcastCountdown;
    }

    public boolean isSQL() {
        return isSQL;
    }

    /**
     * Overrides the connection-derived flag; incrementTotalVotes and VoteListener both test it
     * before using the database helper.
     */
    public void setSQL(boolean SQL) {
        isSQL = SQL;
    }

    public ExternalPluginSettings getAnimatedtitle() {
        return animatedtitle;
    }

    public void setAnimatedtitle(ExternalPluginSettings animatedtitle) {
        this.animatedtitle = animatedtitle;
    }

    /**
     * The four action lists start empty rather than null, so loops over them run zero times until
     * the setters supply lists.
     */
    private List<String> actionsCountdown = new ArrayList<>();
    private List<String> actionsPartyStart = new ArrayList<>();
    private List<String> actionsOnVote = new ArrayList<>();
    private List<String> actionsPartyEnd = new ArrayList<>();

    public List<String> getActionsCountdown() {
        return actionsCountdown;
    }

    public void setActionsCountdown(List<String> actionsCountdown) {
        this.actionsCountdown = actionsCountdown;
    }

    public List<String> getActionsPartyStart() {
        return actionsPartyStart;
    }

    public void setActionsPartyStart(List<String> actionsPartyStart) {
        this.actionsPartyStart = actionsPartyStart;
    }

    public List<String> getActionsOnVote() {
        return actionsOnVote;
    }

    public void setActionsOnVote(List<String> actionsOnVote) {
        this.actionsOnVote = actionsOnVote;
    }

    public List<String> getActionsPartyEnd() {
        return actionsPartyEnd;
    }

    public void setActionsPartyEnd(List<String> actionsPartyEnd) {
        this.actionsPartyEnd = actionsPartyEnd;
    }
}
