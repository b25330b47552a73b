/*
 * Builds one firework effect from the configured colours and type, and when enabled spawns a
 * firework carrying it at a player's position.
 */
package me.stst.voteparty;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class VPFirework {
    private FireworkEffect effect;
    private boolean enabled;

    public VPFirework(Color color, Color fade_color, String type, boolean enabled) {
        // The type string must match a FireworkEffect.Type constant name exactly; otherwise
        // valueOf throws IllegalArgumentException out of this constructor.
        this.effect = FireworkEffect.builder().with(FireworkEffect.Type.valueOf(type)).withColor(color).withFade(fade_color).build();
        this.enabled = enabled;
    }

    public FireworkEffect getEffect() {
        return effect;
    }

    public void spawn(Player player){
        try {
            if(enabled) {
                Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
                FireworkMeta fireworkMeta = firework.getFireworkMeta();
                // The meta is read, changed and written back, because the change reaches the
                // entity only once setFireworkMeta is called.
                fireworkMeta.addEffect(effect);
                firework.setFireworkMeta(fireworkMeta);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
