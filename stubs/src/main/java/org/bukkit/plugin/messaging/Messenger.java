// Stand-in of Bukkit's Messenger, with the proxy's part: on the "BungeeCord" channel it answers
// "PlayerCount" "ALL" with this server's online count, as a BungeeCord proxy with this one server would.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.List;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final List<String> outgoing = new ArrayList<>();
    private final List<String> incomingChannels = new ArrayList<>();
    private final List<PluginMessageListener> incoming = new ArrayList<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(channel);
    }

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incomingChannels.add(channel);
        incoming.add(listener);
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
            for (int i = 0; i < incoming.size(); i++) {
                if (incomingChannels.get(i).equals(channel)) {
                    incoming.get(i).onPluginMessageReceived(channel, player, out.toByteArray());
                }
            }
        }
    }
}
