// Stand-in of ActionBar's ActionBarAPI (be.maximvdw.actionbar.api), for running VoteParty without ActionBar.
package be.maximvdw.actionbar.api;

import be.maximvdw.featherboard.api.DisplayState;

import org.bukkit.entity.Player;

public class ActionBarAPI {

    private static final DisplayState bars = new DisplayState("ActionBar");

    public static void showActionbar(Player player, String actionbar) {
        bars.show(player, actionbar);
    }

    public static void removeActionbarOverride(Player player, String actionbar) {
        bars.remove(player, actionbar);
    }

    public static void resetDefaultActionbar(Player player) {
        bars.reset(player);
    }
}
