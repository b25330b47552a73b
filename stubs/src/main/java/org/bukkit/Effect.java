// Stand-in of Bukkit's Effect: the particle effects that config.yml names.
package org.bukkit;

public enum Effect {
    FIREWORKS_SPARK, FLAME, HAPPY_VILLAGER, HEART, NOTE, PORTAL, SMOKE, WITCH_MAGIC
}
