/*
 * Declares an empty public class, VotePartyAPI, with no fields or methods.
 */
package me.stst.voteparty;

public class VotePartyAPI {

}
