// Stand-in of PlaceholderAPI's EZPlaceholderHook (me.clip.placeholderapi.external), for running VoteParty without PlaceholderAPI.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class EZPlaceholderHook {

    private final String identifier;

    /**
     * The plugin is dropped in this stub, while PlaceholderAPI's hook keeps it.
     */
    public EZPlaceholderHook(Plugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public boolean hook() {
        return PlaceholderAPI.registerHook(identifier, this);
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);
}
