// Stand-in of AcidIsland's Island (com.wasteofplastic.acidisland), for running VoteParty without AcidIsland.
package com.wasteofplastic.acidisland;

import java.util.UUID;

import org.bukkit.Location;

public class Island extends com.wasteofplastic.askyblock.Island {

    public Island(UUID owner, Location center) {
        super(owner, center);
    }
}
