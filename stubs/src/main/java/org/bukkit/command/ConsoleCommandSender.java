// Stand-in of Bukkit's ConsoleCommandSender: the server console, which may do anything.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[Console] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
