package dev.eldetro.hexp.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A user's YAML file that takes in the keys its bundled default has and it lacks. The file is
 * written only when a key was added, so an untouched file keeps its comments.
 */
public class CommentedConfiguration extends YamlConfiguration {

    public static CommentedConfiguration loadConfiguration(File file) {
        CommentedConfiguration config = new CommentedConfiguration();
        try {
            // A missing or malformed file is only printed, and the configuration comes back
            // without any of that file's keys.
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Adds the default's keys that this file lacks, keeping the user's values, and saves the file.
     * The sections named in ignoredSections are left as the user has them.
     */
    public void syncWithConfig(File file, InputStream resource, String... ignoredSections) throws IOException {
        YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(resource, StandardCharsets.UTF_8));
        boolean added = false;
        // getKeys(true) also lists nested paths such as a.b.c. Sections are skipped and only leaf
        // values are copied, so a section the user already has is merged key by key instead of
        // being replaced.
        for (String key : defaults.getKeys(true)) {
            if (defaults.isConfigurationSection(key) || contains(key) || isIgnored(key, ignoredSections)) continue;
            set(key, defaults.get(key));
            added = true;
        }
        if (added) save(file);
    }

    private static boolean isIgnored(String key, String... ignoredSections) {
        for (String section : ignoredSections) {
            // The dot stops a section named a from also ignoring a sibling named ab.
            if (key.equals(section) || key.startsWith(section + ".")) return true;
        }
        return false;
    }
}
