/*
 * Sends colour-processed debug messages to players, gated by a global switch and a static list of
 * player UUIDs.
 */
package dev.eldetro.hexp.ndev.debug;

import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class NDebug {

    public static Boolean debug = true;
    /**
     * Holds UUID strings; it starts empty, so no player sees debug output until added.
     */
    public static List enabledFor = new ArrayList();

    public static void message(final Player p, final String message) {
        // Both the global flag and the player's UUID entry are required.
        if (debug && enabledFor.contains(p.getUniqueId().toString())) {
            p.sendMessage(IridiumColorAPI.process("&cHarvestEXP Debug: &e" + message));
        }
    }

    public static Boolean getDebug() {
        return debug;
    }
    public static void setDebug(Boolean debug) {
        NDebug.debug = debug;
    }

}
