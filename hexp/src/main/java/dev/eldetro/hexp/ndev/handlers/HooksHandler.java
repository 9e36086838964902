/*
 * Detects optional plugin integrations after a scheduled delay and records which ones are present.
 * It logs the start, each hook found and a summary through the message handler's console
 * templates.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;

import org.bukkit.Bukkit;

public class HooksHandler {
    private Boolean placeholderAPIAvailable = false;
    private Boolean scytherAvailable = false;
    private int hookCount;

    public void checkForHooks(HarvestEXP main) {
        hookCount = 0;

        // The check runs on the plugin's scheduler after a delay of 60L rather than at once. Until
        // that task runs, getPlaceholderAPIAvailable returns false to any caller.
        HarvestEXP.getScheduler().runTaskLater(() -> {
            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_START", main.prefix);

            // PlaceholderAPI
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null &&
                    Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "PlaceholderAPI");
                this.placeholderAPIAvailable = true;
                hookCount++;
            }

            // With one hook found, HOOK_END_SUCCESS receives "1" as its {1} value. With none
            // found, HOOK_END_FAIL is sent without a count.
            if (hookCount != 0) main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_END_SUCCESS", main.prefix, Integer.toString(hookCount));
            else main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_END_FAIL", main.prefix);
        }, 60L);
    }

    // Getters
    public Boolean getPlaceholderAPIAvailable() { return placeholderAPIAvailable; }
    public Boolean getScytherAvailable() { return scytherAvailable; }
}
