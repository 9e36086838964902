// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    String getName();
    PluginDescriptionFile getDescription();
    File getDataFolder();
    boolean isEnabled();
    void onEnable();
    void onDisable();
}
