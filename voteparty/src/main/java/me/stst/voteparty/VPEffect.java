/*
 * Describes one configured particle effect and plays it through the Spigot playEffect call. It
 * plays either for the voting player at their own location or, when the global
 * particles-for-anybody setting is on, for every online player at a given spot.
 */
package me.stst.voteparty;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class VPEffect {
    private Effect effect;
    private float speed;
    private float yOffset;
    private int radius;
    private int particleCount;
    private boolean enabled;

    /**
     * Speed and yOffset arrive as ints and are widened to float, so configured values can only be
     * whole numbers.
     */
    public VPEffect(Effect effect, int speed, int yOffset, int radius, int particleCount, boolean enabled) {
        this.effect = effect;
        this.speed = speed;
        this.yOffset = yOffset;
        this.radius = radius;
        this.particleCount = particleCount;
        this.enabled = enabled;
    }

    public void show(Player player){
        try {
            if(enabled) {
                // The arguments after the effect are id, data, the x, y and z offsets, speed,
                // particle count and radius; only the vertical offset is configurable, and the
                // others stay 0.
                player.spigot().playEffect(
                        player.getLocation(),
                        effect,
                        0,
                        0,
                        0,
                        yOffset,
                        0,
                        speed,
                        particleCount,
                        radius);
            }
        } catch (Exception ex){
            // Exceptions are printed rather than thrown, so a failing effect does not interrupt
            // the vote handling that called it.
            ex.printStackTrace();
        }
    }

    public void showAnybody(Location location){
        try {
            // Both the global setting and this effect's own flag must be true; each online player
            // sees the effect at the same given location.
            if(Main.getSettingsProvider().isParticlesAnybody() && enabled) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.spigot().playEffect(
                            location,
                            effect,
                            0,
                            0,
                            0,
                            yOffset,
                            0,
                            speed,
                            particleCount,
                            radius);
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
