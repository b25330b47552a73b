// Stand-in of Towny's Town (com.palmergames.bukkit.towny.object), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.object;

import java.util.ArrayList;
import java.util.List;

import com.palmergames.bukkit.towny.exceptions.TownyException;

public class Town {

    private final String name;
    private final Resident mayor;
    private final List<Resident> residents = new ArrayList<>();
    private final List<TownBlock> townBlocks = new ArrayList<>();
    private TownBlock homeBlock;
    /**
     * These flags, taxes and balance have no setters in this stub, so every town reports the same
     * fixed values, while Towny lets each town change them.
     */
    private boolean isPublic = true;
    private boolean hasUpkeep = true;
    private boolean isOpen = false;
    private boolean isCapital = false;
    private double plotTax = 0;
    private double embassyPlotTax = 0;
    private double commercialPlotTax = 0;
    private double holdingBalance = 0;

    public Town(String name, Resident mayor) {
        this.name = name;
        this.mayor = mayor;
        addResident(mayor);
    }

    public String getName() {
        return name;
    }

    public Resident getMayor() {
        return mayor;
    }

    public TownBlock getHomeBlock() throws TownyException {
        if (homeBlock == null) {
            throw new TownyException("Town " + name + " has not set a home block.");
        }
        return homeBlock;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean hasUpkeep() {
        return hasUpkeep;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isCapital() {
        return isCapital;
    }

    public double getPlotTax() {
        return plotTax;
    }

    public double getEmbassyPlotTax() {
        return embassyPlotTax;
    }

    public double getCommercialPlotTax() {
        return commercialPlotTax;
    }

    public double getHoldingBalance() {
        return holdingBalance;
    }

    public List<Resident> getResidents() {
        return residents;
    }

    public int getNumResidents() {
        return residents.size();
    }

    public List<TownBlock> getTownBlocks() {
        return townBlocks;
    }

    public void addResident(Resident resident) {
        if (!residents.contains(resident)) {
            residents.add(resident);
        }
        resident.setTown(this);
    }

    void addTownBlock(TownBlock townBlock) {
        townBlocks.add(townBlock);
        if (homeBlock == null) {
            homeBlock = townBlock;
        }
    }
}
