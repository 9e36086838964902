/*
 * Bukkit listener that stores the plugin instance and declares no event handlers.
 */
package dev.eldetro.hexp.hooks;

import dev.eldetro.hexp.HarvestEXP;

import org.bukkit.event.Listener;

public class HEXPScytherHook implements Listener {

    private HarvestEXP main;

    public HEXPScytherHook(final HarvestEXP main) {
        this.main = main;
    }

}
