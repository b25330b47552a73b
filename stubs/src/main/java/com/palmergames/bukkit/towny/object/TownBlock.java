// Stand-in of Towny's TownBlock (com.palmergames.bukkit.towny.object), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class TownBlock {

    private final Town town;
    private final String world;
    private final int x;
    private final int z;

    public TownBlock(Town town, String world, int x, int z) {
        this.town = town;
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Town getTown() throws NotRegisteredException {
        if (town == null) {
            throw new NotRegisteredException("The block " + world + " " + x + "," + z + " does not belong to a town.");
        }
        return town;
    }
}
