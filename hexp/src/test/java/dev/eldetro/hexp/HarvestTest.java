/*
 * Breaks and places crops on the test server and reads its output to learn when a harvest pays. It
 * covers ripeness, blacklisted worlds, disabled crops, required permissions, placed blocks across
 * restarts, and HarvestEXPEvent listeners that cancel the pay or swap the profile.
 */
package dev.eldetro.hexp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eldetro.hexp.api.HarvestEXPEvent;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class HarvestTest extends ServerTest {

    /**
     * A pay must show both an experience line and the pickup sound; either one alone does not
     * count.
     */
    private static boolean paid(String out) {
        return out.contains("experience") && out.contains("sound: ENTITY_EXPERIENCE_ORB_PICKUP");
    }

    @Test
    void ripeWheatPaysItsExperience() throws Exception {
        start();
        // The number after the block is its data value, which isRipe compares against the ripe
        // stage.
        String out = run("join Steve", "break Steve wheat 7 world 1 64 1");
        // With the default settings, ripe wheat pays 1, dropped by the block, shown on the action
        // bar and heard as the pickup sound.
        assertTrue(out.contains("[world] the block dropped 1 experience"), out);
        assertTrue(out.contains("[Steve] actionbar: §a+1 experience"), out);
        assertTrue(out.contains("[Steve] sound: ENTITY_EXPERIENCE_ORB_PICKUP volume 1.0 pitch 1.0"), out);
    }

    @Test
    void growthDecidesWhileRipeOnlyIsOn() throws Exception {
        start();
        run("join Steve");
        // Data 6 is one short of wheat's ripe stage of 7, and stone has no profile at all.
        assertFalse(paid(run("break Steve wheat 6 world 1 64 1")));
        assertFalse(paid(run("break Steve stone 0 world 1 64 1")));
        // Cocoa's growth stage sits above the two bits of its facing.
        assertFalse(paid(run("break Steve cocoa 2 world 1 64 1")));
        // Data 9 is binary 1001; shifted right by two it gives 2, cocoa's ripe stage, whereas data
        // 2 gives 0.
        assertTrue(paid(run("break Steve cocoa 9 world 1 64 1")));

        // Once ripe-only is off and the files are reloaded, even stage 2 wheat pays.
        edit("config.yml", "settings.WHEAT.experience.dropOnlyIfRipe", false);
        run("hexp reload");
        assertTrue(paid(run("break Steve wheat 2 world 1 64 1")));
    }

    @Test
    void worldsDisabledCropsAndPermissionsStopThePay() throws Exception {
        start();
        edit("config.yml", "settings.WHEAT.worlds.blacklist", Collections.singletonList("nether"));
        edit("config.yml", "settings.CARROT.general.enabled", false);
        edit("config.yml", "settings.POTATO.permission.enabled", true);
        // The three edits take effect together at this reload.
        run("hexp reload", "join Steve");

        // The nether world is on wheat's blacklist, so nothing is paid there.
        assertFalse(paid(run("break Steve wheat 7 nether 1 64 1")));
        assertTrue(paid(run("break Steve wheat 7 world 1 64 1")));
        assertFalse(paid(run("break Steve carrots 7 world 1 64 1")));
        // The block names are "carrots" and "potatoes" while the config keys are CARROT and
        // POTATO.
        assertFalse(paid(run("break Steve potatoes 7 world 1 64 1")));
        // Granting hexp.user.gain.potato is what makes the same potato break pay.
        assertTrue(paid(run("perm Steve hexp.user.gain.potato", "break Steve potatoes 7 world 1 64 1")));
    }

    @Test
    void anOrbIsSpawnedWhenTheBlockDoesNotDropIt() throws Exception {
        start();
        // With dropOnBreak off, the pay arrives as a spawned orb at the block's position instead.
        edit("config.yml", "settings.WHEAT.experience.dropOnBreak", false);
        String out = run("hexp reload", "join Steve", "break Steve wheat 7 world 1 64 1");
        assertTrue(out.contains("[world] experience orb of 1 spawned at 1 64 1"), out);
        assertFalse(out.contains("the block dropped"), out);
    }

    @Test
    void placedBlocksPayNothingAcrossRestartsUntilBroken() throws Exception {
        start();
        // Placing marks the three locations as manually placed.
        run("join Steve", "place Steve melon world 5 64 5", "place Steve torchflower world 6 64 6", "place Steve pumpkin world 7 64 7");
        // The placed torchflower pays nothing, while a melon at a spot never placed pays, since
        // melons count as always ripe.
        assertFalse(paid(run("break Steve torchflower 0 world 6 64 6")));
        assertTrue(paid(run("break Steve melon 0 world 9 64 9")));

        // The restart runs onDisable, which writes the marked locations into data.yml.
        restart();
        assertTrue(new String(java.nio.file.Files.readAllBytes(dir.resolve("plugins/HarvestEXP/data.yml"))).contains("world;5;64;5"));
        run("join Steve");
        // The mark survives the restart, so this first break pays nothing.
        assertFalse(paid(run("break Steve melon 0 world 5 64 5")));
        // The placed mark went with the broken block, so a melon grown there later pays.
        assertTrue(paid(run("break Steve melon 0 world 5 64 5")));

        restart();
        run("join Steve");
        // The pumpkin at 7 64 7 is still marked after a second restart, while the spot at 5 64 5
        // was cleared by its earlier break.
        assertFalse(paid(run("break Steve pumpkin 0 world 7 64 7")));
        assertTrue(paid(run("break Steve pumpkin 0 world 5 64 5")));
    }

    @Test
    void otherPluginsMayCancelOrChangeThePay() throws Exception {
        start();
        // The listener cancels the pay for the wheat profile and swaps every other crop to the
        // melon profile.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onHarvest(HarvestEXPEvent event) {
                if (event.getCropProfile() == HarvestEXP.getInstance().getCropProfileHandler().getWheat()) event.setCancelled(true);
                else event.setCropProfile(HarvestEXP.getInstance().getCropProfileHandler().getMelon());
            }
        }, HarvestEXP.getInstance());
        run("join Steve");
        assertFalse(paid(run("break Steve wheat 7 world 1 64 1")));
        String out = run("break Steve potatoes 7 world 1 64 1");
        // The potato is paid 2, the melon profile's amount set by the listener, and only one drop
        // happens.
        assertTrue(out.contains("[world] the block dropped 2 experience"), out);
        assertEquals(1, out.split("dropped").length - 1);
    }
}
