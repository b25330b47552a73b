// Stand-in of TitleAdvanced's TitleAdvancedAPI (be.maximvdw.titleadvanced.api), for running VoteParty without TitleAdvanced.
package be.maximvdw.titleadvanced.api;

import be.maximvdw.featherboard.api.DisplayState;

import org.bukkit.entity.Player;

public class TitleAdvancedAPI {

    private static final DisplayState titles = new DisplayState("TitleAdvanced");

    public static void showTitle(Player player, String title) {
        titles.show(player, title);
    }
}
