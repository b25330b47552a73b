/*
 * Bridges placeholder lookups to the BungeeCord plugin messaging channel to show a network-wide
 * player count. Each lookup sends a PlayerCount request for ALL and returns at once whatever an
 * earlier reply stored in counts. Replies arrive later through onPluginMessageReceived. The shown
 * value therefore comes from a previous request, and it is null before any reply has arrived.
 */
package me.stst.voteparty.placeholders;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PBungee implements PlaceholderColletion, PluginMessageListener{

	private List<PlaceholderIn> replacer = new ArrayList<PlaceholderIn>();
	/**
	 * Holds the latest count for each server name as the reply names it; the placeholder reads
	 * only the ALL key.
	 */
	private HashMap<String, Integer> counts = new HashMap<String, Integer>();

	public PBungee() {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("VoteParty");
		// Outgoing registration lets sendPluginMessage use this channel; incoming registration
		// routes replies to this object.
		Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
		Bukkit.getMessenger().registerIncomingPluginChannel(plugin, "BungeeCord", this);
		replacer.add(new PlaceholderIn() {
			
			@Override
			public Object getReplacement(Player player) {
				ByteArrayDataOutput output = ByteStreams.newDataOutput();
				output.writeUTF("PlayerCount");
				output.writeUTF("ALL");
				player.sendPluginMessage(Bukkit.getPluginManager().getPlugin("VoteParty"), "BungeeCord", output.toByteArray());
				return counts.get("ALL");
			}
			
			@Override
			public String getPlaceholder() {
				return "bungeecount";
			}
		});
	}
	
	@Override
	public String getCategory() {
		return "Bungee";
	}

	@Override
	public List<String> getPlaceholders() {
		List<String> st = new ArrayList<String>();
		for(PlaceholderIn pl : replacer)
			st.add(pl.getPlaceholder());
		return st;
	}

	@Override
	public List<PlaceholderIn> getReplacer() {
		return replacer;
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] bytes) {
		if(!channel.equals("BungeeCord"))
			return;
		
		ByteArrayDataInput input = ByteStreams.newDataInput(bytes);
		// The reply carries a subchannel string first; for PlayerCount it then carries the server
		// name and an int count, read in that order.
		String sub = input.readUTF();
		     // remembers the player count reported for each server name
		     if(sub.equals("PlayerCount")) {
				String servername = input.readUTF();
				int count = input.readInt();
				counts.put(servername, count);
		     }
		
	}
	

}
