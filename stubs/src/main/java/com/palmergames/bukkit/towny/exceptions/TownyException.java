// Stand-in of Towny's TownyException (com.palmergames.bukkit.towny.exceptions), for running VoteParty without Towny.
package com.palmergames.bukkit.towny.exceptions;

public class TownyException extends Exception {

    public TownyException(String message) {
        super(message);
    }
}
