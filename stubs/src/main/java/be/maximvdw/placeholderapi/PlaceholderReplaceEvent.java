// Stand-in of MVdWPlaceholderAPI's PlaceholderReplaceEvent (be.maximvdw.placeholderapi), for running VoteParty without MVdWPlaceholderAPI.
package be.maximvdw.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderReplaceEvent {

    private final Player player;
    private final String placeholder;

    public PlaceholderReplaceEvent(Player player, String placeholder) {
        this.player = player;
        this.placeholder = placeholder;
    }

    public Player getPlayer() {
        return player;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
