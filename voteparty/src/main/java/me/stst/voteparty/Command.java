/*
 * Represents one configurable reward command and decides whether a given player receives it.
 * setChance fills a 100-slot pool, and isToExecute combines a random slot pick with a JavaScript
 * condition. When a reward is given, execute runs the placeholder-filled command from the console
 * and messages the player. For PARTY commands it also shows the reward firework and effects, and
 * with SQL stats on it updates the player's counters. Its boolean result tells the caller whether
 * the reward was given.
 */
package me.stst.voteparty;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.stst.voteparty.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Command {

    private String command;
    private int chance;
    private String description;
    /**
     * Slots 0 to chance-1 are true; every setChance call rebuilds the pool from scratch.
     */
    private boolean[] randompool = new boolean[100];
    private CommandType type;
    private String executeCondition;

    private ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");



    public Command(String command, int chance, String description, CommandType type){
        this.command = command;
        this.type = type;
        setChance(chance);
        this.description = description;
    }

    /**
     * Parses an entry of the form command;chance;description;condition, and ignores parts after
     * the fourth. With fewer than four parts every field stays unset. A non-numeric chance is
     * printed and leaves the pool all false, so isToExecute never passes.
     */
    public Command(String s, CommandType type){
        String[] args = s.split(";");
        if(args.length >= 4) {
            this.command = args[0];
            try {
                setChance(Integer.parseInt(args[1]));
            } catch (NumberFormatException e) { e.printStackTrace(); }
            this.description = args[2];
            this.executeCondition = args[3];
            this.type = type;

        }
    }



    public enum CommandType{
        PARTY,
        ON_VOTE,
        NO_LUCK;

    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getChance() {
        return chance;
    }

    /**
     * Any value below -1 is stored as -1; -1 and 0 leave every slot false. Values above 100 are
     * stored as given but can fill only the 100 slots. Example: 30 sets slots 0 to 29, so 30 of
     * the 100 slots succeed.
     */
    public void setChance(int chance) {
        randompool = new boolean[100];
        if(chance >= -1){
            this.chance = chance;
            for(int i = 0; i < chance && i < randompool.length; i++){
                randompool[i] = true;
            }
        } else{
            this.chance = -1;
        }
    }

    public String getDescription() {
        if(description == null) return "null";
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * The condition script runs only when the random slot is true, because of short-circuit
     * evaluation.
     */
    public boolean isToExecute(Player player){
        return randompool[Util.random(0, randompool.length)] && parseCondition(player);
    }

    public boolean execute(Player player){
        if(this.command == null) return false;

        // No-luck commands skip both the chance and the condition: they run whenever called and
        // get no firework or effects.
        if(this.type.equals(CommandType.NO_LUCK)){
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), Main.getReplacer().replaceString(this.command, player, this));
            Main.getSettingsProvider().sendMessageCmd(player, "noluck", this);
            doStats(player);
            return true;
        }

        if(isToExecute(player)){
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), Main.getReplacer().replaceString(this.command, player, this));
            Main.getSettingsProvider().sendMessageCmd(player, "onreward", this);
            showEffectFirework(player);
            doStats(player);
            return true;
        }

        return false;
    }

    private void showEffectFirework(Player player){
        switch (this.type){
            case PARTY:
                Main.getSettingsProvider().getFireworkOnReward().spawn(player);
                Main.getSettingsProvider().getEffectOnReward().show(player);
                Main.getSettingsProvider().getEffectOnReward().showAnybody(player.getLocation());
                break;
            case ON_VOTE:
                //Nothing to do here
                break;
        }
    }

    /**
     * Placeholders are replaced before evaluation. A non-Boolean result or a script error yields
     * false, so a bad condition withholds the reward instead of throwing to the caller.
     */
    private boolean parseCondition(Player player){
        try {
            Object result = engine.eval(Main.getReplacer().replaceCondition(executeCondition, player, this));

            if (!(result instanceof Boolean)) return false;

            return ((boolean) result);
        } catch (ScriptException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Each counted reward raises one counter for its type plus the total, in the stats entry
     * JoinListener put in place.
     */
    private void doStats(Player player){
        if(Main.getSettingsProvider().isSQL() && Main.getSettingsProvider().getSQlHelper().isStats()){
            if(this.type.equals(CommandType.PARTY)){
                Main.getSettingsProvider().getStats().get(player).increasePartyRewardsGot();
                Main.getSettingsProvider().getStats().get(player).increaseRewarsGotTotal();
                return;
            }

            if(this.type.equals(CommandType.ON_VOTE)){
                Main.getSettingsProvider().getStats().get(player).increaseOnVoteRewardsGot();
                Main.getSettingsProvider().getStats().get(player).increaseRewarsGotTotal();
                return;
            }

            if(this.type.equals(CommandType.NO_LUCK)){
                Main.getSettingsProvider().getStats().get(player).increaseNoLuckRewardsGot();
                Main.getSettingsProvider().getStats().get(player).increaseRewarsGotTotal();
            }
        }
    }

}
