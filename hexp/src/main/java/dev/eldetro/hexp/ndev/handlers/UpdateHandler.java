/*
 * Checks a remote endpoint for the newest released version and tells players or the console
 * whether the running version is behind. fetchVersionFromServer reads the version off the main
 * thread and stores it in latestVersion. checkForUpdates records the running version and, 100
 * ticks later on the scheduler, compares the two and sets updateAvailable. sendUpdateMessage reads
 * that shared state, so it reports an update only after the delayed comparison has run. Players
 * get colored chat lines with clickable store buttons, while other senders get keyed console
 * messages.
 */
package dev.eldetro.hexp.ndev.handlers;

import dev.eldetro.hexp.HarvestEXP;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpdateHandler {

    /**
     * Becomes true only in the delayed comparison, and nothing here sets it back to false.
     */
    private Boolean updateAvailable = false;
    /**
     * Written from the asynchronous fetch and read by the delayed task and by sendUpdateMessage;
     * stays null if the fetch fails or returns an empty first line.
     */
    private String latestVersion;
    /**
     * Null until checkForUpdates runs.
     */
    private String currentVersion;
    private int resourceID = 1862;
    private String downloadLinkSpigot = "https://plugin-links.example/r/spigot/hexp/";
    private String downloadLinkPolymart = "https://plugin-links.example/r/polymart/hexp/";
    private String downloadLinkBBB = "https://plugin-links.example/r/bbb/hexp/";
    private String downloadLinkModrinth = "https://plugin-links.example/r/modrinth/hexp/";
    /**
     * Applied only to opening the connection in the fetch.
     */
    private final int CONNECTION_TIMEOUT_MS = 4_000;
    private final URL checkURL;

    public UpdateHandler() {
        try {
            // Asks for the version field of the resource whose id is resourceID, 1862, so the
            // check URL ends in resource_id=1862&key=version. The system property
            // hexp.updateCheckURL replaces the template.
            String RESOURCE_URL_TEMPLATE = System.getProperty("hexp.updateCheckURL", "https://api.polymart.org/v1/getResourceInfoSimple?resource_id=%d&key=version");
            checkURL = new URL(String.format(RESOURCE_URL_TEMPLATE, resourceID));
        } catch (MalformedURLException e) {
            // This runs only if the URL is malformed; the failure stops construction instead of
            // leaving checkURL unset.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the latest version from the server asynchronously.
     */
    public void fetchVersionFromServer(HarvestEXP main) throws Exception {
        // The network call runs on an asynchronous task so a slow or unreachable server doesn't
        // block the server thread; the method returns before the fetch finishes.
        HarvestEXP.getScheduler().runTaskAsynchronously(() -> {
            try {
                URLConnection connection = checkURL.openConnection();
                connection.setConnectTimeout(CONNECTION_TIMEOUT_MS);
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    // Only the first line of the response is used, e.g. a body of 2.4.1 followed
                    // by a newline gives latestVersion 2.4.1.
                    String fetchedVersion = reader.readLine();
                    if (fetchedVersion != null && !fetchedVersion.isEmpty()) {
                        latestVersion = fetchedVersion.trim();
                    }
                }
            } catch (Exception e) {
                // Any failure, whether timeout, bad response or I/O error, is reported with the
                // same UPDATE_TIMEOUT key and leaves latestVersion unchanged.
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("UPDATE_TIMEOUT", main.prefix);
            }
        });
    }

    /**
     * After a delay, compares the running version with the fetched one and notifies the console if enabled.
     */
    public void checkForUpdates(HarvestEXP main) throws Exception {
        // The running version is known at once; the comparison waits 100 ticks so the async fetch
        // usually finishes first; if it hasn't, latestVersion is null and no update is reported.
        currentVersion = main.getDescription().getVersion();
        HarvestEXP.getScheduler().runTaskLater(() -> {
            // Any difference counts as an update, ignoring only case, so running 2.4.0 against a
            // fetched 2.4.1 sets updateAvailable, and so would a running version newer than the
            // fetched one.
            if (latestVersion != null && !currentVersion.equalsIgnoreCase(latestVersion)) {
                updateAvailable = true;
                // The cached notify setting gates only this console message; updateAvailable is
                // set either way.
                if (main.getNHandler().getCacheHandler().getNotifyForUpdates()) {
                    sendUpdateMessage(main, Bukkit.getConsoleSender(), false);
                }
            }
        }, 100L);
    }

    /**
     * Sends the update report to the given sender: players receive chat text, any other sender
     * receives console messages. When join is true and no update is available, nothing is sent;
     * with join false an up-to-date notice is sent instead.
     */
    public void sendUpdateMessage(HarvestEXP main, CommandSender cms, Boolean join) {
        if (cms instanceof Player) {
            Player p = (Player) cms;
            if (updateAvailable) {
                p.sendMessage("");
                p.sendMessage(IridiumColorAPI.process(" " + main.prefix + " &7New update available! &e(▲)"));
                p.sendMessage(IridiumColorAPI.process(" &7Current version: &c" + currentVersion + " &7with latest being &a" + latestVersion + "&7!"));
                p.sendMessage("");
                // One chat component carries four clickable store buttons, each opening its
                // download link and showing hover text; appending them with addExtra keeps them on
                // a single line.
                TextComponent resourcePage = new TextComponent(" §a§l•§r §7Resource Page");

                // SpigotMC BUTTON
                TextComponent spigotButton = new TextComponent(IridiumColorAPI.process(" §e[SpigotMC]"));
                spigotButton.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkSpigot));
                spigotButton.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(IridiumColorAPI.process("&a&l• &7Go to &eSpigotMC &7Resource Page...")).create()));
                resourcePage.addExtra(spigotButton);

                // Polymart BUTTON
                TextComponent polymartButton = new TextComponent(IridiumColorAPI.process(" §9[Polymart]"));
                polymartButton.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkPolymart));
                polymartButton.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(IridiumColorAPI.process("&a&l• &7Go to &9Polymart &7Resource Page...")).create()));
                resourcePage.addExtra(polymartButton);

                // BuiltByBit BUTTON
                TextComponent builtByBitButton = new TextComponent(IridiumColorAPI.process(" §b[BuiltByBit]"));
                builtByBitButton.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkBBB));
                builtByBitButton.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(IridiumColorAPI.process("&a&l• &7Go to &bBuiltByBit &7Resource Page...")).create()));
                resourcePage.addExtra(builtByBitButton);

                // Modrinth BUTTON
                TextComponent modrinthButton = new TextComponent(IridiumColorAPI.process(" §a[Modrinth]"));
                modrinthButton.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkModrinth));
                modrinthButton.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(IridiumColorAPI.process("&a&l• &7Go to &aModrinth &7Resource Page...")).create()));
                resourcePage.addExtra(modrinthButton);

                // SEND TO PLAYER
                p.spigot().sendMessage(resourcePage);

                p.sendMessage("");
            } else {
                if (join) {
                    return;
                }

                p.sendMessage("");
                p.sendMessage(IridiumColorAPI.process(" " + main.prefix + " &7Running on latest &a" + currentVersion + "&7! &a(✔)"));
                p.sendMessage("");
            }
        } else {
            if (updateAvailable) {
                // The console gets both versions and all four links as arguments of the
                // UPDATE_AVAILABLE message instead of clickable buttons.
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("UPDATE_AVAILABLE", main.prefix, currentVersion, latestVersion, downloadLinkSpigot, downloadLinkPolymart, downloadLinkBBB, downloadLinkModrinth);
            } else {
                if (join) {
                    return;
                }

                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("UPDATE_UNAVAILABLE", main.prefix, currentVersion);
            }
        }
    }

    /**
     * Reflects only the last delayed comparison; false before it runs.
     */
    public Boolean getUpdateAvailable() {
        return updateAvailable;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getResourceID() {
        return resourceID;
    }

    public String getDownloadLinkSpigot() {
        return downloadLinkSpigot;
    }

    public String getDownloadLinkPolymart() {
        return downloadLinkPolymart;
    }

    public String getDownloadLinkBBB() {
        return downloadLinkBBB;
    }

    public String getDownloadLinkModrinth() {
        return downloadLinkModrinth;
    }
}
