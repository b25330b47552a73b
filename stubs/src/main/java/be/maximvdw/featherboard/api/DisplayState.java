// Stand-in helper shared by the FeatherBoard, ActionBar, TitleAdvanced and AnimatedTitle stand-ins: what each player is shown now.
package be.maximvdw.featherboard.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DisplayState {

    private final String pluginName;
    private final Map<UUID, String> shown = new HashMap<>();

    public DisplayState(String pluginName) {
        this.pluginName = pluginName;
    }

    public void show(Player player, String what) {
        shown.put(player.getUniqueId(), what);
        print(player, what);
    }

    public void remove(Player player, String what) {
        if (what != null && what.equals(shown.get(player.getUniqueId()))) {
            reset(player);
        }
    }

    public void reset(Player player) {
        if (shown.remove(player.getUniqueId()) != null) {
            print(player, "(default)");
        }
    }

    private void print(Player player, String what) {
        Bukkit.getServer().print("[" + pluginName + "] " + player.getName() + ": " + what);
    }
}
