// Stand-in of AnimatedTitle's AnimatedTitleAPI (me.stst.animatedtitle), for running VoteParty without AnimatedTitle.
package me.stst.animatedtitle;

import be.maximvdw.featherboard.api.DisplayState;

import org.bukkit.entity.Player;

public class AnimatedTitleAPI {

    private static final DisplayState titles = new DisplayState("AnimatedTitle");

    public static void sendTitle(String title, Player player) {
        titles.show(player, title);
    }
}
