// Stand-in of the GAListener plug-in (com.swifteh.GAL), for running VoteParty without GAListener.
package com.swifteh.GAL;

import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class GAL extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onVote(VotifierEvent e) {
        VoteAPI.countVote(e.getVote().getUsername());
    }
}
