// Stand-in of Votifier's VotifierEvent (com.vexsoftware.votifier.model), for running VoteParty without Votifier.
package com.vexsoftware.votifier.model;

import org.bukkit.event.Event;

public class VotifierEvent extends Event {

    private final Vote vote;

    public VotifierEvent(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() {
        return vote;
    }
}
