/*
 * Passes the player and text to PlaceholderAPI and returns the text with that player's
 * placeholders filled in.
 */
package dev.eldetro.hexp.ndev.handlers;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class MessageFeedbackPAPI {

    public static String replacePlaceholders(Player p, String string) {
        return PlaceholderAPI.setPlaceholders(p, string);
    }
}
