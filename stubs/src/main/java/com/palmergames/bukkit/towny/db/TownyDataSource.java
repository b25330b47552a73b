// Stand-in of Towny's TownyDataSource (com.palmergames.bukkit.towny.db), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.db;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;

public class TownyDataSource {

    private final Map<String, Resident> residents = new HashMap<>();

    public Resident getResident(String name) throws NotRegisteredException {
        Resident resident = residents.get(name.toLowerCase(Locale.ROOT));
        if (resident == null) {
            throw new NotRegisteredException(name + " is not registered.");
        }
        return resident;
    }

    public Resident newResident(String name) {
        return residents.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new Resident(name));
    }
}
