// Stand-in of Towny's NotRegisteredException (com.palmergames.bukkit.towny.exceptions), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.exceptions;

public class NotRegisteredException extends TownyException {

    public NotRegisteredException(String message) {
        super(message);
    }
}
