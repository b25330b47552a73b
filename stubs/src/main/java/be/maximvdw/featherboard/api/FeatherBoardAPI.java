// Stand-in of FeatherBoard's FeatherBoardAPI (be.maximvdw.featherboard.api), for running VoteParty without FeatherBoard.
package be.maximvdw.featherboard.api;

import org.bukkit.entity.Player;

public class FeatherBoardAPI {

    private static final DisplayState boards = new DisplayState("FeatherBoard");

    public static void showScoreboard(Player player, String board) {
        boards.show(player, board);
    }

    public static void removeScoreboardOverride(Player player, String board) {
        boards.remove(player, board);
    }

    public static void resetDefaultScoreboard(Player player) {
        boards.reset(player);
    }
}
