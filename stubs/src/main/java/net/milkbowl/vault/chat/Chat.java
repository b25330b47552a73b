// Stand-in of Vault's Chat (net.milkbowl.vault.chat), for running VoteParty without Vault.
package net.milkbowl.vault.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Vault's Chat is abstract and implemented by a chat plugin; here values live in maps, and unset
 * ones give null.
 */
public class Chat {

    private final Map<UUID, String> playerPrefixes = new HashMap<>();
    private final Map<UUID, String> playerSuffixes = new HashMap<>();
    private final Map<String, String> groupPrefixes = new HashMap<>();
    private final Map<String, String> groupSuffixes = new HashMap<>();
    private final Map<UUID, List<String>> playerGroups = new HashMap<>();

    public String getPlayerPrefix(Player player) {
        return playerPrefixes.get(player.getUniqueId());
    }

    public String getPlayerSuffix(Player player) {
        return playerSuffixes.get(player.getUniqueId());
    }

    public String getGroupPrefix(World world, String group) {
        return groupPrefixes.get(groupKey(world, group));
    }

    public String getGroupSuffix(World world, String group) {
        return groupSuffixes.get(groupKey(world, group));
    }

    public String getPrimaryGroup(String world, OfflinePlayer player) {
        List<String> groups = playerGroups.get(player.getUniqueId());
        if (groups == null || groups.isEmpty()) {
            // Vault asks the permission plugin for the primary group; this stub answers "default"
            // for a player given no group.
            return "default";
        }
        return groups.get(0);
    }

    public void setPlayerPrefix(Player player, String prefix) {
        playerPrefixes.put(player.getUniqueId(), prefix);
    }

    public void setPlayerSuffix(Player player, String suffix) {
        playerSuffixes.put(player.getUniqueId(), suffix);
    }

    public void setGroupPrefix(World world, String group, String prefix) {
        groupPrefixes.put(groupKey(world, group), prefix);
    }

    public void setGroupSuffix(World world, String group, String suffix) {
        groupSuffixes.put(groupKey(world, group), suffix);
    }

    public void playerAddGroup(Player player, String group) {
        List<String> groups = playerGroups.computeIfAbsent(player.getUniqueId(), id -> new ArrayList<>());
        if (!groups.contains(group)) {
            groups.add(group);
        }
    }

    private static String groupKey(World world, String group) {
        return world.getName() + "\n" + group;
    }
}
