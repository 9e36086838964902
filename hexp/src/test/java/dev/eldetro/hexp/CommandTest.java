/*
 * Drives /hexp on the test server, whose start, run, tick and edit return the recorded output as
 * text. It checks the menu, reloading, permission refusals and the update check. The update check
 * is pointed at a local HTTP server through the hexp.updateCheckURL system property, so each test
 * decides which latest version is seen.
 */
package dev.eldetro.hexp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * Link prefix expected in both the menu and the update notice.
     */
    private static final String LINKS = "https://plugin-links.example/r/spigot/hexp/";

    /** Points the update check at a local server that answers this version. */
    private HttpServer answer(String version) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress then reports for the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with just the version string as its body.
        http.createContext("/", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // The %d is left in the URL for the check to fill with a number.
        System.setProperty("hexp.updateCheckURL", "http://127.0.0.1:" + http.getAddress().getPort() + "/?id=%d");
        return http;
    }

    @Test
    void theMenuGoesToTheConsoleAndClickableToPlayers() throws Exception {
        start();
        // Sent from the console, the menu is plain text showing "(Latest)" while no newer version
        // is known.
        String out = run("hexp");
        assertTrue(out.contains("§nAvailable Commands:") && out.contains("Running on §a1.0.0 (Latest)") && out.contains(LINKS), out);

        // Steve joins as an op; "unknown" falls through to the menu, and a player's lines carry
        // click actions that the server records as <click ...>.
        out = run("join Steve op", "cmd Steve hexp unknown");
        assertTrue(out.contains("§e§l•§r §7/hexp reload <click RUN_COMMAND /hexp reload>"), out);
        assertTrue(out.contains("<click OPEN_URL " + LINKS + ">"), out);
    }

    @Test
    void reloadReadsTheNewAmount() throws Exception {
        start();
        // edit changes only the file, so the break pays 7 only because of the reload.
        edit("config.yml", "settings.WHEAT.experience.amount", 7);
        assertTrue(run("hexp reload").contains("The files were reloaded."));
        assertTrue(run("join Steve", "break Steve wheat 7 world 1 64 1").contains("dropped 7 experience"));
    }

    @Test
    void aPlayerWithoutThePermissionIsTurnedAway() throws Exception {
        start();
        edit("config.yml", "settings.WHEAT.experience.amount", 7);
        // Alex is not an op, so all three branches refuse; split with limit -1 turns 3 occurrences
        // into 4 parts, counted exactly.
        String out = run("join Alex", "cmd Alex hexp reload", "cmd Alex hexp", "cmd Alex hexp version");
        assertEquals(3, out.split("You don't have permission to do that.", -1).length - 1, out);
        // Without a reload the edited 7 is never read, and the cached amount of 1 is paid.
        assertTrue(run("break Alex wheat 7 world 1 64 1").contains("dropped 1 experience"));
    }

    @Test
    void theSameVersionIsLatest() throws Exception {
        HttpServer http = answer("1.0.0");
        try {
            start();
            // The running version is known before the delayed check runs.
            String out = run("hexp version");
            assertTrue(out.contains("Running on latest §a1.0.0") && !out.contains("internal error"), out);
            // Running 100 ticks lets the delayed check finish; an answer equal to the running
            // version yields no update notice.
            assertFalse(tick(100).contains("update"));
            assertTrue(run("hexp version").contains("Running on latest §a1.0.0"));
        } finally {
            // stop(0) frees the port at once, even when an assertion failed.
            http.stop(0);
        }
    }

    @Test
    void aNewerVersionIsToldToTheConsoleAndToAdminsWhoJoin() throws Exception {
        // 1.1.0 is newer than the running 1.0.0, so the check should announce it.
        HttpServer http = answer("1.1.0");
        try {
            start();
            String out = tick(100);
            assertTrue(out.contains("New update available!") && out.contains("Current version: §c1.0.0 §7with latest being §a1.1.0"), out);
            assertTrue(out.contains(LINKS) && out.contains("https://plugin-links.example/r/modrinth/hexp/"), out);
            assertTrue(run("hexp version").contains("with latest being §a1.1.0"));

            run("join Steve op", "join Alex");
            // The notice for joining admins comes a little after joining; only Steve, the op, gets
            // it, with the prefix's hex colour rendered.
            out = tick(60);
            assertTrue(out.contains("[Steve] chat:  §x§F§F§B§0§0§0§lHarvestEXP §7New update available!"), out);
            assertFalse(out.contains("[Alex]"), out);
        } finally {
            http.stop(0);
        }
    }

    @Test
    void anUnreachableCheckIsReportedAndAllElseWorks() throws Exception {
        // No local server answers here, so the check fails at start, yet the menu and harvesting
        // still work.
        String out = start();
        assertTrue(out.contains("Failed to check for latest update"), out);
        assertTrue(run("hexp").contains("Running on §a1.0.0 (Latest)"));
        assertTrue(run("join Steve", "break Steve wheat 7 world 1 64 1").contains("dropped 1 experience"));
    }
}
