// Stand-in of Votifier's Vote (com.vexsoftware.votifier.model), for running VoteParty without Votifier.
package com.vexsoftware.votifier.model;

public class Vote {

    private String username;

    public Vote() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
