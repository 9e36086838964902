/*
 * Starts and stops the plugin. onEnable sets the static instance and scheduler first, builds the
 * shared handlers, loads permissions and console messages, and writes out the files and caches
 * their values. Only then does it register the listeners and the /hexp executor, announce startup,
 * look for hooks and check for updates. onDisable turns the manually placed locations held by
 * HEXPUtils into strings and stores them under "locations" in data.yml.
 */
package dev.eldetro.hexp;

import com.github.Anon8281.universalScheduler.UniversalScheduler;
import com.github.Anon8281.universalScheduler.scheduling.schedulers.TaskScheduler;

import dev.eldetro.hexp.commands.HEXPCommand;
import dev.eldetro.hexp.data.CropProfileHandler;
import dev.eldetro.hexp.hooks.HEXPScytherHook;
import dev.eldetro.hexp.listeners.HEXPBlockBreak;
import dev.eldetro.hexp.listeners.HEXPBlockPlace;
import dev.eldetro.hexp.listeners.JoinUpdateNotifier;
import dev.eldetro.hexp.ndev.NHandler;
import dev.eldetro.hexp.perms.HEXPPermHandler;
import dev.eldetro.hexp.utils.HEXPUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: gives players experience for harvesting crops.
 */
public class HarvestEXP extends JavaPlugin {

    /**
     * Set at the very start of onEnable, so it is null until the plugin has been enabled.
     */
    private static HarvestEXP instance;
    /**
     * The scheduler UniversalScheduler picks for this server type; ActionBar schedules its repeats
     * through it.
     */
    private static TaskScheduler scheduler;

    // Filled into {0} of the console lines and the menu header.
    public String prefix = "&#FFB000&lHarvestEXP";
    public NHandler nhandler;
    private HEXPPermHandler permHandler;
    private CropProfileHandler cropProfileHandler;
    private HEXPUtils hexpUtils;

    @Override
    public void onEnable() {
        instance = this;
        // Made before any handler runs, so code reached during start-up can already schedule
        // tasks.
        scheduler = UniversalScheduler.getScheduler(this);
        nhandler = new NHandler();
        permHandler = new HEXPPermHandler();
        cropProfileHandler = new CropProfileHandler();
        hexpUtils = new HEXPUtils();

        permHandler.loadPerms();
        nhandler.getMessageFeedbackHandler().loadConsoleMessages();
        // The files are generated before the cache reads values from them, the same order the
        // reload command uses.
        nhandler.getConfigurationHandler().generateFiles(this);
        nhandler.getCacheHandler().cache(this);
        nhandler.getMessageFeedbackHandler().loadTextComponents(this);

        // Listeners are registered only after the cache is filled, so the first block event
        // already finds configured profiles.
        Bukkit.getPluginManager().registerEvents(new HEXPBlockBreak(this), this);
        Bukkit.getPluginManager().registerEvents(new HEXPBlockPlace(this), this);
        Bukkit.getPluginManager().registerEvents(new JoinUpdateNotifier(this), this);
        Bukkit.getPluginManager().registerEvents(new HEXPScytherHook(this), this);
        // getCommand finds "hexp" only when the command is declared in plugin.yml.
        getCommand("hexp").setExecutor(new HEXPCommand(this));

        // The version comes from the plugin's description and fills the slot after the prefix.
        nhandler.getMessageFeedbackHandler().sendConsoleMessage("STARTUP", prefix, getDescription().getVersion());
        if (UniversalScheduler.isFolia) nhandler.getMessageFeedbackHandler().sendConsoleMessage("FOLIA", prefix);

        nhandler.getHooksHandler().checkForHooks(this);
        // An exception from the update lookup is only printed, so the plugin stays enabled without
        // a known latest version.
        try {
            nhandler.getUpdateHandler().fetchVersionFromServer(this);
            nhandler.getUpdateHandler().checkForUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the manually placed locations to data.yml, where the next start reads them back.
     */
    @Override
    public void onDisable() {
        List<String> locations = new ArrayList<>();
        // Each location becomes one string, written as "world;5;64;5" in the data file.
        for (Location location : hexpUtils.getManuallyPlaced()) locations.add(hexpUtils.serializeLocation(location));
        nhandler.getConfigurationHandler().getDataFile().set("locations", locations);
        try {
            // The whole in-memory data file is saved, so any other keys it holds are written back
            // along with "locations".
            nhandler.getConfigurationHandler().getDataFile().save(new File(getDataFolder(), "data.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static HarvestEXP getInstance() { return instance; }
    public static TaskScheduler getScheduler() { return scheduler; }
    public NHandler getNHandler() { return nhandler; }
    public HEXPPermHandler getPermHandler() { return permHandler; }
    public CropProfileHandler getCropProfileHandler() { return cropProfileHandler; }
    public HEXPUtils getHEXPUtils() { return hexpUtils; }
}
