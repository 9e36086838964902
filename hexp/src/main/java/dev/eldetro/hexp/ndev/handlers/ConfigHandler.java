package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.hexp.config.CommentedConfiguration;

import java.io.File;
import java.io.IOException;

public class ConfigHandler {
    private CommentedConfiguration configFile;
    private CommentedConfiguration msgFile;
    private CommentedConfiguration soundsFile;
    private CommentedConfiguration dataFile;

    /**
     * Each of the four files goes through the same steps. The bundled default is copied only when
     * no file exists yet, then the file is loaded and synced against the bundled resource. An
     * IOException from the sync is only printed, so the field still holds the loaded
     * configuration.
     */
    public void generateFiles(HarvestEXP main) {
        File file = new File(main.getDataFolder(), "config.yml");
        if (!file.exists()) {
            main.saveResource("config.yml", false);
        }
        // Loading after the copy means a first run reads the freshly written defaults.
        this.configFile = CommentedConfiguration.loadConfiguration(file);
        try {
            configFile.syncWithConfig(file, main.getResource("config.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file2 = new File(main.getDataFolder(), "messages.yml");
        if (!file2.exists()) {
            main.saveResource("messages.yml", false);
        }
        this.msgFile = CommentedConfiguration.loadConfiguration(file2);
        try {
            msgFile.syncWithConfig(file2, main.getResource("messages.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file3 = new File(main.getDataFolder(), "sounds.yml");
        if (!file3.exists()) {
            main.saveResource("sounds.yml", false);
        }
        this.soundsFile = CommentedConfiguration.loadConfiguration(file3);
        try {
            soundsFile.syncWithConfig(file3, main.getResource("sounds.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file4 = new File(main.getDataFolder(), "data.yml");
        if (!file4.exists()) {
            main.saveResource("data.yml", false);
        }
        this.dataFile = CommentedConfiguration.loadConfiguration(file4);
        try {
            dataFile.syncWithConfig(file4, main.getResource("data.yml"), "no");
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
