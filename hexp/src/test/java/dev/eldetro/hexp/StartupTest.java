package dev.eldetro.hexp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartupTest extends ServerTest {

    @Test
    void enablesWritesItsFilesAndLooksForHooks() throws Exception {
        String out = start();

        for (String file : new String[] {"config.yml", "messages.yml", "sounds.yml", "data.yml"}) {
            assertTrue(dir.resolve("plugins/HarvestEXP/" + file).toFile().isFile(), file);
        }
        assertTrue(out.contains("1.0.0, a §afree §fresource"), out);
        // The hook messages are read from the output of these ticks, not from the start's output.
        out = tick(60);
        assertTrue(out.contains("Attempting hooks...") && out.contains("Did not find any plugins to hook into!"), out);
    }

    @Test
    void hooksIntoPlaceholderAPIWhenItIsEnabled() throws Exception {
        start(true);
        String out = tick(60);
        assertTrue(out.contains("Hooked into §aPlaceholderAPI") && out.contains("Successfully performed §a1 hooks"), out);
        assertFalse(out.contains("Did not find"), out);
    }
}
