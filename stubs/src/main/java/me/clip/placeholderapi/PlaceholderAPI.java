// Stand-in of PlaceholderAPI's PlaceholderAPI (me.clip.placeholderapi), for running VoteParty without PlaceholderAPI.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

    private static final Map<String, EZPlaceholderHook> hooks = new HashMap<>();

    public static boolean registerHook(String identifier, EZPlaceholderHook hook) {
        if (hooks.containsKey(identifier)) {
            return false;
        }
        hooks.put(identifier, hook);
        return true;
    }

    public static String setPlaceholders(Player player, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf('%', i);
            int end = start < 0 ? -1 : text.indexOf('%', start + 1);
            if (end < 0) {
                out.append(text, i, text.length());
                break;
            }
            out.append(text, i, start);
            String value = request(player, text.substring(start + 1, end));
            if (value == null) {
                // Leave the token; its closing % may open the next one.
                out.append(text, start, end);
                i = end;
            } else {
                out.append(value);
                i = end + 1;
            }
        }
        return out.toString();
    }

    private static String request(Player player, String token) {
        String best = null;
        for (String identifier : hooks.keySet()) {
            // The stub picks the longest identifier the token equals or starts with plus _,
            // passing an empty rest on an exact match, while PlaceholderAPI splits at the first _
            // and leaves tokens without one unchanged.
            if ((token.equals(identifier) || token.startsWith(identifier + "_"))
                    && (best == null || identifier.length() > best.length())) {
                best = identifier;
            }
        }
        if (best == null) {
            return null;
        }
        String rest = token.length() == best.length() ? "" : token.substring(best.length() + 1);
        return hooks.get(best).onPlaceholderRequest(player, rest);
    }
}
