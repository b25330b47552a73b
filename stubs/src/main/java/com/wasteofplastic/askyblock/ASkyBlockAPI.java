// Stand-in of ASkyBlock's ASkyBlockAPI (com.wasteofplastic.askyblock), for running VoteParty without ASkyBlock.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;

public class ASkyBlockAPI {

    private static ASkyBlockAPI instance;

    private final Map<UUID, Island> islands = new HashMap<>();
    private final Map<UUID, UUID> leaders = new HashMap<>();
    private final Map<UUID, List<UUID>> teams = new HashMap<>();
    private final Map<UUID, Integer> levels = new HashMap<>();

    protected ASkyBlockAPI() {
    }

    public static ASkyBlockAPI getInstance() {
        if (instance == null) {
            instance = new ASkyBlockAPI();
        }
        return instance;
    }

    public Location getHomeLocation(UUID player) {
        Island island = islands.get(teamOf(player));
        return island == null ? null : island.getCenter();
    }

    public List<UUID> getTeamMembers(UUID player) {
        List<UUID> team = teams.get(teamOf(player));
        return team == null ? Collections.emptyList() : team;
    }

    public UUID getTeamLeader(UUID player) {
        return leaders.get(player);
    }

    public Island getIslandOwnedBy(UUID owner) {
        return islands.get(owner);
    }

    public int getIslandLevel(UUID player) {
        return levels.getOrDefault(teamOf(player), 0);
    }

    public Island newIsland(UUID owner, Location center) {
        Island island = createIsland(owner, center);
        islands.put(owner, island);
        leaders.put(owner, owner);
        teams.put(owner, new ArrayList<>(List.of(owner)));
        levels.put(owner, 0);
        return island;
    }

    public void setIslandLevel(UUID player, int level) {
        levels.put(teamOf(player), level);
    }

    public void addTeamMember(UUID leader, UUID member) {
        List<UUID> team = teams.get(leader);
        if (team == null) {
            throw new IllegalArgumentException(leader + " leads no island team.");
        }
        if (!team.contains(member)) {
            team.add(member);
        }
        leaders.put(member, leader);
        islands.get(leader).addMember(member);
    }

    protected Island createIsland(UUID owner, Location center) {
        return new Island(owner, center);
    }

    private UUID teamOf(UUID player) {
        UUID leader = leaders.get(player);
        return leader == null ? player : leader;
    }
}
