// Stand-in of Towny's TownyUniverse (com.palmergames.bukkit.towny.object), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.object;

import java.util.HashMap;
import java.util.Map;

import com.palmergames.bukkit.towny.db.TownyDataSource;

import org.bukkit.Location;

public class TownyUniverse {

    private static final Map<String, TownBlock> townBlocks = new HashMap<>();
    private static final TownyDataSource dataSource = new TownyDataSource();

    public static TownBlock getTownBlock(Location location) {
        return townBlocks.get(key(location));
    }

    public static TownyDataSource getDataSource() {
        return dataSource;
    }

    public static TownBlock claim(Town town, Location location) {
        String key = key(location);
        if (townBlocks.containsKey(key)) {
            return null;
        }
        TownBlock townBlock = new TownBlock(town, location.getWorld().getName(),
                location.getBlockX() >> 4, location.getBlockZ() >> 4);
        town.addTownBlock(townBlock);
        townBlocks.put(key, townBlock);
        return townBlock;
    }

    private static String key(Location location) {
        // Blocks are keyed by 16-block cells in this stub, while Towny takes the town block size
        // from its config.
        return location.getWorld().getName() + ":" + (location.getBlockX() >> 4) + ":" + (location.getBlockZ() >> 4);
    }
}
