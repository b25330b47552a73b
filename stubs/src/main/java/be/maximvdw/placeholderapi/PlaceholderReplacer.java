// Stand-in of MVdWPlaceholderAPI's PlaceholderReplacer (be.maximvdw.placeholderapi), for running VoteParty without MVdWPlaceholderAPI.
package be.maximvdw.placeholderapi;

public interface PlaceholderReplacer {

    String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
