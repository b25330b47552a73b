// Stand-in of the Votifier plug-in (com.vexsoftware.votifier), for running VoteParty without Votifier.
package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Votifier extends JavaPlugin {

    public void deliver(String username) {
        Vote vote = new Vote();
        vote.setUsername(username);
        Bukkit.getPluginManager().callEvent(new VotifierEvent(vote));
    }
}
