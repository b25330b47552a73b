// Stand-in of GAListener's VoteAPI (com.swifteh.GAL), for running VoteParty without GAListener.
package com.swifteh.GAL;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;

public class VoteAPI {

    private static final Map<String, Integer> totals = new HashMap<>();
    private static final Map<String, Long> lastVotes = new HashMap<>();

    public static int getVoteTotal(Player player) {
        return totals.getOrDefault(key(player.getName()), 0);
    }

    public static long getLastVoteTime(Player player) {
        return lastVotes.getOrDefault(key(player.getName()), 0L);
    }

    static void countVote(String username) {
        totals.merge(key(username), 1, Integer::sum);
        lastVotes.put(key(username), System.currentTimeMillis());
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
