// Stand-in for PlaceholderAPI (another plugin, not served here): fills the player placeholders.
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    /**
     * Only these two; the real PlaceholderAPI fills every registered placeholder.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%player_(name|world)%");

    private PlaceholderAPI() {
    }

    /** Replaces %player_name% and %player_world%; other text stays as it is. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = matcher.group(1).equals("name") ? player.getName() : player.getWorld().getName();
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(out).toString();
    }
}
