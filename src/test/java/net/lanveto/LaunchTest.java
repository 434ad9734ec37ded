/*
 * Runs the mod in a separate java process started on the Launcher class, feeding it console
 * commands on stdin and checking the merged console output. One case covers start-up order, group
 * loading and a hotkey press; the other covers the pause menu's button layout and the extra
 * button.
 */
package net.lanveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 1 and 2, through the stand-in launcher in a JVM of its own, as the README starts it: a JVM
 * holds one Mixin transformer only.
 */
class LaunchTest {
    @TempDir Path dir;

    /**
     * Uses the java of the running JDK with the test class path, writes all commands and closes
     * stdin (so the game reads end of input), then reads every output line and fails with that
     * output unless the exit code is 0.
     */
    private String play(String commands) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher", "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write(commands.getBytes());
        }
        String out = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    @Test
    void startRunsTheEntrypointsLoadsTheGroupsAndRegistersTheHotkeys() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/switch.json"), "[{\"name\": \"Packs\", \"color\": 0, \"type\": \"RESOURCE_PACK\","
                + " \"entries\": [\"vanilla\"], \"keybinding\": \"key.keyboard.g\", \"active\": true}]");
        String out = play("key G\nquit\n");
        int common = out.indexOf("Switch Mod common init!");
        assertTrue(common >= 0 && common < out.indexOf("Switch Mod client init for 1.21.5!"), out);
        // The saved group starts active, so G flips it off and drops its only pack, vanilla,
        // leaving fabric as the only enabled pack.
        assertTrue(out.contains("[resources] reloaded, enabled packs: [fabric]"), out);
    }

    @Test
    void pauseMenuGetsSwitchSettingsUnderModsWhichOpensTheSettings() throws Exception {
        // The click at 320,180 lands inside the Switch Settings button, which spans x 218 to 422
        // and y 170 to 190.
        String out = play("key ESCAPE\nshow\nclick 320 180\nshow\n");
        for (String button : new String[] {"218,122 98x20 \"Advancements\"", "218,146 204x20 \"Mods\"",
                "218,170 204x20 \"Switch Settings\"", "218,194 204x20 \"Options...\"", "218,218 204x20 \"Save and Quit to Title\""})
            assertTrue(out.contains("button at " + button), out);
        assertTrue(out.contains("Screen: Switch Settings"), out);
    }
}
