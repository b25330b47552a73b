// Stand-in of AcidIsland's ASkyBlockAPI (com.wasteofplastic.acidisland), for running VoteParty without AcidIsland.
package com.wasteofplastic.acidisland;

import java.util.UUID;

import org.bukkit.Location;

public class ASkyBlockAPI extends com.wasteofplastic.askyblock.ASkyBlockAPI {

    private static ASkyBlockAPI instance;

    protected ASkyBlockAPI() {
    }

    public static ASkyBlockAPI getInstance() {
        if (instance == null) {
            instance = new ASkyBlockAPI();
        }
        return instance;
    }

    @Override
    public Island getIslandOwnedBy(UUID owner) {
        return (Island) super.getIslandOwnedBy(owner);
    }

    @Override
    protected Island createIsland(UUID owner, Location center) {
        return new Island(owner, center);
    }
}
