// Stand-in of Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player, String joinMessage) {
        // The join message is ignored; Bukkit's event keeps it for getJoinMessage.
        super(player);
    }
}
