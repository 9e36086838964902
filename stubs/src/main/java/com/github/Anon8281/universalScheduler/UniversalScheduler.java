// Stand-in for UniversalScheduler (a Folia-aware scheduler library, not served here): hands out a
// TaskScheduler that runs on the server's own scheduler.
package com.github.Anon8281.universalScheduler;

import com.github.Anon8281.universalScheduler.scheduling.schedulers.TaskScheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class UniversalScheduler {
    /** True on a Folia server, told by the class that only Folia has. */
    public static final boolean isFolia = classExists("io.papermc.paper.threadedregions.RegionizedServer");

    public static TaskScheduler getScheduler(Plugin plugin) {
        // Always the Bukkit scheduler, even on Folia, where the library uses Folia's.
        return new TaskScheduler() {
            @Override
            public void runTaskLater(Runnable runnable, long delay) {
                Bukkit.getScheduler().runTaskLater(plugin, runnable, delay);
            }

            @Override
            public void runTaskAsynchronously(Runnable runnable) {
                Bukkit.getScheduler().runTaskAsynchronously(plugin, runnable);
            }
        };
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
