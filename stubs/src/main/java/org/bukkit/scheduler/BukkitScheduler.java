// Stand-in for the Bukkit API of a Minecraft server: tasks on the server's ticks, and off them.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit returns a BukkitTask here; this stub returns nothing.
 */
public interface BukkitScheduler {
    void runTaskLater(Plugin plugin, Runnable task, long delay);
    void runTaskAsynchronously(Plugin plugin, Runnable task);
}
