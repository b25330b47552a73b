// Stand-in of ASkyBlock's Island (com.wasteofplastic.askyblock), for running VoteParty without ASkyBlock.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;

public class Island {

    private final UUID owner;
    private final Location center;
    private final Location spawnPoint;
    /**
     * Biome, spacing and spawn point are fixed in this stub, with spawn at the centre, while
     * ASkyBlock reads the distance from its config and lets an island's biome change.
     */
    private final Biome biome = Biome.PLAINS;
    private final int islandDistance = 100;
    private final long createdDate = System.currentTimeMillis();
    private final List<UUID> members = new ArrayList<>();

    public Island(UUID owner, Location center) {
        this.owner = owner;
        this.center = center;
        this.spawnPoint = center;
        members.add(owner);
    }

    public Biome getBiome() {
        return biome;
    }

    public int getIslandDistance() {
        return islandDistance;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public List<UUID> getMembers() {
        return members;
    }

    public UUID getOwner() {
        return owner;
    }

    public int getPopulation() {
        double half = islandDistance / 2.0;
        int count = 0;
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location at = player.getLocation();
            if (at.getWorld().getName().equals(center.getWorld().getName())
                    && Math.abs(at.getX() - center.getX()) <= half
                    && Math.abs(at.getZ() - center.getZ()) <= half) {
                count++;
            }
        }
        return count;
    }

    public Location getSpawnPoint() {
        return spawnPoint;
    }

    public Location getCenter() {
        return center;
    }

    void addMember(UUID member) {
        if (!members.contains(member)) {
            members.add(member);
        }
    }
}
