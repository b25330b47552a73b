// Stand-in of Bukkit's Firework: prints its effects when they are set, as players would see it go off.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location location) {
        super(location);
    }

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
        Bukkit.getServer().print("[Firework] " + meta.getEffects() + " at " + getLocation());
    }
}
