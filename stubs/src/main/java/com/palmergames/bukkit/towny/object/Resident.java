// Stand-in of Towny's Resident (com.palmergames.bukkit.towny.object), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class Resident {

    private final String name;
    private Town town;

    public Resident(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Town getTown() throws NotRegisteredException {
        if (town == null) {
            throw new NotRegisteredException(name + " does not belong to a town.");
        }
        return town;
    }

    public void setTown(Town town) {
        this.town = town;
    }
}
