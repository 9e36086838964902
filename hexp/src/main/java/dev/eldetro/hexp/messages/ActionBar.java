package dev.eldetro.hexp.messages;

import dev.eldetro.hexp.HarvestEXP;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Sends a line to a player's action bar.
 */
public class ActionBar {

    // Ticks a client shows one action bar before it fades.
    private static final long SHOWN_TICKS = 40L;

    public static void sendActionBar(HarvestEXP main, Player p, String message) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }

    /**
     * Keeps the bar up for duration ticks by sending it again before it fades.
     */
    public static void sendActionBar(HarvestEXP main, Player p, String message, long duration) {
        sendActionBar(main, p, message);
        if (duration > SHOWN_TICKS) {
            // Each repeat passes on the remainder, so the chain stops once that is SHOWN_TICKS or
            // less. Example: 100 ticks sends at 0, 40 and 80.
            HarvestEXP.getScheduler().runTaskLater(() -> sendActionBar(main, p, message, duration - SHOWN_TICKS), SHOWN_TICKS);
        }
    }
}
