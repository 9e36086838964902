// Stand-in for the Bukkit API of a Minecraft server: the server, as Bukkit hands it on.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getVersion();
    String getBukkitVersion();
    ConsoleCommandSender getConsoleSender();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    World getWorld(String name);
}
