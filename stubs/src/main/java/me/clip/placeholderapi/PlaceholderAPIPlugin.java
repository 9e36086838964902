// Stand-in for PlaceholderAPI (another plugin, not served here): the plugin named PlaceholderAPI,
// which the stand-in server enables when its start asks for it.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
