// Stand-in of Bukkit's Biome.
package org.bukkit.block;

public enum Biome {
    PLAINS, OCEAN, FOREST, DESERT, JUNGLE
}
