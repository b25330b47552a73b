// Stand-in of the Bukkit/Spigot server: one world, players who join and leave, plug-ins, the scheduler,
// services and messaging. Whatever players see and whatever the server runs is printed (colour codes
// stripped) and kept in getOutput() for tests.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Messenger messenger = new Messenger();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<World> worlds = List.of(new World("world"));
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());

    public Server() {
        Bukkit.setServer(this);
    }

    public void print(String line) {
        String plain = ChatColor.stripColor(line);
        System.out.println(plain);
        output.add(plain);
    }

    public List<String> getOutput() {
        return output;
    }

    public Player join(String name) {
        Player player = new Player(name, worlds.get(0).getSpawnLocation());
        players.add(player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(String name) {
        Player player = getPlayer(name);
        if (player != null) {
            pluginManager.callEvent(new PlayerQuitEvent(player, name + " left the game"));
            players.remove(player);
            print(name + " left the game");
        }
    }

    public void stop() {
        pluginManager.disablePlugins();
        print("Server stopped");
    }

    /**
     * Only commands declared in a loaded jar's plugin.yml reach a plug-in; any other console line
     * is printed rather than run as a built-in server command.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        JavaPlugin owner = pluginManager.getCommandOwner(words[0]);
        if (owner != null) {
            return owner.onCommand(sender, new Command(words[0].toLowerCase()), words[0],
                    Arrays.copyOfRange(words, 1, words.length));
        }
        if (sender == console) {
            print("[Server] /" + commandLine);
            return true;
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    public int broadcastMessage(String message) {
        print("[Broadcast] " + message);
        return players.size();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    /**
     * Only a whole name matches, ignoring case; Bukkit's getPlayer also accepts a name prefix when
     * no exact match exists.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public boolean isOnline() {
                return false;
            }
        };
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    /**
     * Fixed here, while a real server reads the player limit and the message of the day from
     * server.properties.
     */
    public int getMaxPlayers() {
        return 20;
    }

    public String getVersion() {
        return "stand-in (MC: 1.12.2)";
    }

    public String getMotd() {
        return "A Minecraft Server";
    }
}
