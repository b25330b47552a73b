// Stand-in of Bukkit's Messenger, with the proxy's part: on the "BungeeCord" channel it answers
// "PlayerCount" "ALL" with this server's online count, as a BungeeCord proxy with this one server would.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Answers a "PlayerCount" "ALL" request on a registered "BungeeCord" channel with this server's
 * online count.
 */
public class Messenger {
    private final List<String> outgoing = new ArrayList<>();
    private final Map<PluginMessageListener, String> incoming = new LinkedHashMap<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(channel);
    }

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // Keyed by listener, so a listener registered for a second channel keeps only the last
        // here, while Bukkit keeps each registration.
        incoming.put(listener, channel);
    }

    public void sendToProxy(Player player, String channel, byte[] message) {
        if (!channel.equals("BungeeCord") || !outgoing.contains(channel)) {
            return;
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        if (in.readUTF().equals("PlayerCount") && in.readUTF().equals("ALL")) {
            ByteArrayDataOutput out = ByteStreams.newDataOutput();
            out.writeUTF("PlayerCount");
            out.writeUTF("ALL");
            out.writeInt(Bukkit.getOnlinePlayers().size());
            incoming.forEach((listener, listened) -> {
                if (listened.equals(channel)) {
                    listener.onPluginMessageReceived(channel, player, out.toByteArray());
                }
            });
        }
    }
}
