/*
 * Edits messages.yml, sounds.yml and config.yml on disk, reloads or restarts the server, and
 * checks the recorded output. The cases are chat lines, the action bar, titles, PlaceholderAPI
 * filling, stripped console lines, an unknown sound, and missing keys restored while the user's
 * values stay.
 */
package dev.eldetro.hexp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class MessagesTest extends ServerTest {

    /**
     * Key prefix of the harvest gain message's settings.
     */
    private static final String GAIN = "messages.EVENT_HARVEST_EXP_GAIN.";

    @Test
    void aConfiguredMessageReachesThePlayerInEveryPart() throws Exception {
        start();
        // Letting 100 ticks pass first keeps start-up's delayed output out of what this test
        // reads.
        tick(100);
        edit("messages.yml", GAIN + "chatMessage.enabled", true);
        edit("messages.yml", GAIN + "chatMessage.centered", true);
        // {PREFIX} becomes the coloured prefix, &#00FF00 becomes §x§0§0§F§F§0§0, and {0} becomes
        // the amount paid, 1.
        edit("messages.yml", GAIN + "chatMessage.content", Collections.singletonList("{PREFIX} &agot &#00FF00{0}"));
        edit("messages.yml", GAIN + "actionbar.duration", 3);
        edit("messages.yml", GAIN + "titles.enabled", true);
        String out = run("hexp reload", "join Steve", "break Steve wheat 7 world 1 64 1");

        String chat = out.substring(out.indexOf("[Steve] chat: ") + 14).split("\n")[0];
        // Centring pads the line with at least 20 leading spaces.
        assertTrue(chat.matches(" {20,}§x§F§F§B§0§0§0§lHarvestEXP §8»§r §agot §x§0§0§F§F§0§01"), chat);
        assertTrue(out.contains("[Steve] actionbar: §a+1 experience"), out);
        assertTrue(out.contains("[Steve] title: §a+1 | subtitle: §7experience"), out);
        // Three seconds are 60 ticks: the bar is sent again once, before it would fade.
        assertTrue(tick(40).contains("[Steve] actionbar: §a+1 experience"));
        // A duration of 60 ticks passes the 40-tick mark once; the repeat has only 20 left, not
        // above 40, so the next 100 ticks record nothing.
        assertEquals("", tick(100));
    }

    @Test
    void placeholderAPIFillsThePlayersPlaceholders() throws Exception {
        start(true);
        edit("messages.yml", GAIN + "actionbar.content", "%player_name% in %player_world%");
        run("hexp reload", "join Steve");
        tick(60);
        // The world name "farm" reaches %player_world%, showing the placeholders are filled for
        // the breaking player.
        String out = run("break Steve wheat 7 farm 1 64 1");
        assertTrue(out.contains("Steve in farm"), out);
    }

    @Test
    void strippedConsoleLinesArePlain() throws Exception {
        start();
        tick(100);
        // With stripConsole on, console lines lose every '&', '§' and hex code.
        edit("messages.yml", "stripConsole", true);
        String out = run("hexp reload", "hexp version", "hexp");
        assertTrue(out.contains("[console] HarvestEXP » The files were reloaded."), out);
        assertTrue(out.contains("[console]  [HarvestEXP] Running on latest"), out);
        assertTrue(out.contains("[console]  [HarvestEXP] - Running on 1.0.0 (Latest)"), out);
        assertFalse(out.contains("§") || out.contains("&"), out);
    }

    @Test
    void anUnknownSoundIsReportedAndTheHarvestStillPays() throws Exception {
        start();
        // An unknown sound name is reported with "Recheck entry" and does not stop the harvest
        // from paying.
        edit("sounds.yml", "sounds.EVENT_HARVEST_EXP_GAIN.sound", "NO_SUCH_SOUND");
        String out = run("hexp reload", "join Steve", "break Steve wheat 7 world 1 64 1");
        assertTrue(out.contains("Recheck entry: §fEVENT_HARVEST_EXP_GAIN"), out);
        assertTrue(out.contains("the block dropped 1 experience"), out);
    }

    @Test
    void aMissingKeyComesBackAndTheUsersValuesStay() throws Exception {
        start();
        edit("config.yml", "settings.WHEAT.experience.amount", 9);
        // Setting the key to null removes the whole updates section; the restart's sync restores
        // updates.notifications with its default of true while keeping the amount of 9.
        edit("config.yml", "updates", null);
        restart();

        YamlConfiguration config = new YamlConfiguration();
        // A plain YamlConfiguration reads the file as it sits on disk after the restart.
        config.load(dir.resolve("plugins/HarvestEXP/config.yml").toFile());
        assertTrue(config.getBoolean("updates.notifications"));
        assertEquals(9, config.getInt("settings.WHEAT.experience.amount"));
        assertTrue(run("join Steve", "break Steve wheat 7 world 1 64 1").contains("dropped 9 experience"));
    }
}
