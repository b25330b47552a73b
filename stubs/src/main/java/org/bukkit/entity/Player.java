// Stand-in of Bukkit's Player: a name, an offline-mode UUID, a location, permissions, and what the player is shown.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player implements OfflinePlayer, CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private final Spigot spigot = new Spigot();
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        // Always the offline-mode UUID derived from the name; an online-mode server uses the
        // account's own UUID.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here, while in Bukkit an op still lacks permissions whose
        // default is false or which are set to false.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.getServer().dispatchCommand(this, commandLine);
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        Bukkit.getServer().getMessenger().sendToProxy(this, channel, message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                               float offsetZ, float speed, int particleCount, int radius) {
            Bukkit.getServer().print("[" + name + "] sees " + particleCount + " " + effect + " at " + location);
        }
    }
}
