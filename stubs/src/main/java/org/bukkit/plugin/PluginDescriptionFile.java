// Stand-in for the Bukkit API of a Minecraft server: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Set<String> commands;

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = new Yaml().load(stream);
        // A missing key becomes the text "null" here, where Bukkit throws
        // InvalidDescriptionException instead.
        this.name = String.valueOf(map.get("name"));
        this.version = String.valueOf(map.get("version"));
        this.main = String.valueOf(map.get("main"));
        // Bukkit's getCommands gives a map of each command's settings, not only the names.
        Map<?, ?> declared = (Map<?, ?>) map.get("commands");
        @SuppressWarnings("unchecked")
        Set<String> names = declared == null ? Collections.<String>emptySet() : (Set<String>) declared.keySet();
        this.commands = names;
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
        this.commands = Collections.emptySet();
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    /** The names of the commands that plugin.yml declares. */
    public Set<String> getCommands() { return commands; }
}
