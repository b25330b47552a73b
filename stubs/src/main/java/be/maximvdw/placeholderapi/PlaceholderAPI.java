// Stand-in of MVdWPlaceholderAPI's PlaceholderAPI (be.maximvdw.placeholderapi), for running VoteParty without MVdWPlaceholderAPI.
package be.maximvdw.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPI {

    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");
    private static final Map<String, PlaceholderReplacer> replacers = new HashMap<>();

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        replacers.put(placeholder, replacer);
        return true;
    }

    public static String replacePlaceholders(Player player, String text) {
        if (text == null) {
            return null;
        }
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            PlaceholderReplacer replacer = replacers.get(name);
            String value = replacer == null ? null : replacer.onPlaceholderReplace(new PlaceholderReplaceEvent(player, name));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
