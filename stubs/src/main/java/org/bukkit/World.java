// Stand-in of Bukkit's World: a name, a spawn point, and entities that are spawned in it.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return type == EntityType.FIREWORK ? new Firework(location) : new Entity(location);
    }
}
