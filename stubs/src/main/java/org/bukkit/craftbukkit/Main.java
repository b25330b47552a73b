// The console example: the stand-in server's main. Enables every stand-in plug-in, loads plugins/*.jar,
// ticks 20 times a second and reads console lines (see README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.swifteh.GAL.GAL;
import com.vexsoftware.votifier.Votifier;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike CraftBukkit's Main, no game or network server runs: players exist only through console
 * lines such as join, quit, op and as, and time passes only through the scheduler ticks in the
 * loop below.
 */
public final class Main {
    private Main() {
    }

    public static void addStandIns(Server server) {
        PluginManager pluginManager = server.getPluginManager();
        pluginManager.addPlugin("Votifier", new Votifier());
        pluginManager.addPlugin("Vault", new Vault());
        pluginManager.addPlugin("GAListener", new GAL());
        for (String name : new String[] {"PlaceholderAPI", "MVdWPlaceholderAPI", "FeatherBoard", "ActionBar",
                "TitleAdvanced", "AnimatedTitle", "Towny", "ASkyBlock", "AcidIsland"}) {
            pluginManager.addPlugin(name, new JavaPlugin() { });
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Server server = new Server();
        addStandIns(server);
        server.getPluginManager().loadPlugins(new File("plugins"));
        server.getPluginManager().enablePlugins();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.currentTimeMillis();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line == null) {
                server.getScheduler().tick(1);
                nextTick += 50;
            } else if (!handle(server, line.trim())) {
                break;
            }
        }
        server.stop();
        System.exit(0);
    }

    private static boolean handle(Server server, String line) {
        String[] words = line.split(" ", 3);
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    return false;
                case "join":
                    server.join(words[1]);
                    break;
                case "quit":
                    server.quit(words[1]);
                    break;
                case "op":
                    player.setOp(true);
                    break;
                case "vote":
                    ((Votifier) server.getPluginManager().getPlugin("Votifier")).deliver(words[1]);
                    break;
                case "as":
                    player.performCommand(words[2]);
                    break;
                case "papi":
                    server.print(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, words[2]));
                    break;
                case "mvdw":
                    server.print(be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(player, words[2]));
                    break;
                default:
                    server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            server.print("Could not run '" + line + "': " + (player == null && words.length > 1 ? "no player "
                    + words[1] + " online" : e));
        }
        return true;
    }
}
