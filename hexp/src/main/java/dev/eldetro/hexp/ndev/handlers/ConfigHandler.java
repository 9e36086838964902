/*
 * Makes sure four YAML files exist in the plugin's data folder, then loads each one and syncs it
 * against the copy bundled in the plugin jar. A missing file is first copied from the bundled
 * default. The loaded configurations are kept in fields and handed out by the getters.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.config.CommentedConfiguration;

import java.io.File;
import java.io.IOException;

public class ConfigHandler {
    /**
     * Each of these fields stays null until generateFiles assigns it, so the getters below return
     * null before that call.
     */
    private CommentedConfiguration configFile;
    private CommentedConfiguration msgFile;
    private CommentedConfiguration soundsFile;
    private CommentedConfiguration dataFile;

    public void generateFiles(HarvestEXP main) {
        File configYml = new File(main.getDataFolder(), "config.yml");
        if (!configYml.exists()) {
            // Copying happens only when the file is absent. Passing false to saveResource keeps an
            // existing file from being overwritten.
            main.saveResource("config.yml", false);
        }
        this.configFile = CommentedConfiguration.loadConfiguration(configYml);
        try {
            // A failed sync is only printed. The configuration loaded on the line above stays in
            // the field, so the plugin carries on with the file as it is on disk.
            configFile.syncWithConfig(configYml, main.getResource("config.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same copy, load and sync steps repeat for each file. Each file's IOException is
        // caught on its own, so one failed sync does not stop the files after it.
        File messagesYml = new File(main.getDataFolder(), "messages.yml");
        if (!messagesYml.exists()) {
            main.saveResource("messages.yml", false);
        }
        this.msgFile = CommentedConfiguration.loadConfiguration(messagesYml);
        try {
            msgFile.syncWithConfig(messagesYml, main.getResource("messages.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File soundsYml = new File(main.getDataFolder(), "sounds.yml");
        if (!soundsYml.exists()) {
            main.saveResource("sounds.yml", false);
        }
        this.soundsFile = CommentedConfiguration.loadConfiguration(soundsYml);
        try {
            soundsFile.syncWithConfig(soundsYml, main.getResource("sounds.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File dataYml = new File(main.getDataFolder(), "data.yml");
        if (!dataYml.exists()) {
            main.saveResource("data.yml", false);
        }
        this.dataFile = CommentedConfiguration.loadConfiguration(dataYml);
        try {
            dataFile.syncWithConfig(dataYml, main.getResource("data.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Getters
    public CommentedConfiguration getConfigFile() { return configFile; }
    public CommentedConfiguration getMsgFile() { return msgFile; }
    public CommentedConfiguration getSoundsFile() { return soundsFile; }
    public CommentedConfiguration getDataFile() { return dataFile; }
}
