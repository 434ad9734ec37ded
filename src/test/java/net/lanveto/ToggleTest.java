/*
 * Exercises the hotkey path by firing END_CLIENT_TICK while key 71 (GLFW G) is held or released,
 * and calls both togglers directly. Outcomes are read from the enabled pack ids and from whether
 * each jar in mods/ carries a .disabled suffix. Groups come from the helper below, all named G and
 * bound to G.
 */
package net.lanveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;
import net.lanveto.gui.SwitchSettingsScreen;
import net.lanveto.logic.ModToggler;
import net.lanveto.logic.ResourcePackToggler;

/** Job 9: a group's hotkey in the world switches its packs and mod jars. */
class ToggleTest {
    @TempDir Path dir;
    TestGame game;

    @BeforeEach
    void start() throws Exception {
        game = new TestGame(dir);
    }

    /**
     * Fires the same end-of-tick event the client entrypoint listens on, standing in for one game
     * tick.
     */
    private void tick() { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(game.client); }

    /** Holds G down during one client tick and lets go for the next, after the pause if asked to. */
    private void pressG(boolean afterPause) throws InterruptedException {
        // The 310 ms wait puts this press past the pause between toggles that the second test
        // relies on.
        if (afterPause)
            Thread.sleep(310);
        game.client.method_22683().heldKeys.add(71);
        tick();
        // Releasing and ticking again lets the next hold count as a fresh press.
        game.client.method_22683().heldKeys.clear();
        tick();
    }

    private Group group(Group.Type type, boolean active, String... entries) {
        Group group = new Group("G", 0, type);
        group.getEntries().addAll(List.of(entries));
        group.setKeybinding("key.keyboard.g");
        group.setActive(active);
        GroupManager.addGroup(group);
        return group;
    }

    /**
     * Checks the exact file name, so a renamed jar counts only under its new name.
     */
    private boolean mod(String file) { return Files.exists(dir.resolve("mods").resolve(file)); }

    private List<String> enabledPacks() { return List.copyOf(game.client.method_1520().method_29210()); }

    @Test
    void hotkeySwitchesPacksAndJarsAndSavesTheState() throws Exception {
        // sodium-extra shares a prefix with sodium, and the entry "map" is part of several ids;
        // they stay enabled, showing entries match whole mod ids only.
        TestGame.zip(dir.resolve("mods/sodium-extra-1.0.jar"), "{\"id\": \"sodium-extra\"}", "fabric.mod.json");
        group(Group.Type.BOTH, true, "file/Dark.zip", "map", "minimap", "sodium");
        // The group starts active, so the first press turns it off: its jars get .disabled and
        // active false is saved.
        pressG(true);
        assertTrue(mod("minimap-1.0.jar.disabled") && mod("sodium-1.0.jar.disabled"));
        assertTrue(mod("worldmap-1.0.jar") && mod("journeymap-1.0.jar") && mod("sodium-extra-1.0.jar") && mod("iris-1.0.jar"));
        assertTrue(game.config().contains("\"active\": false"));
        pressG(true);
        // Turning it back on appends Dark.zip after the packs already enabled.
        assertEquals(List.of("vanilla", "fabric", "file/Dark.zip"), enabledPacks());
        assertTrue(mod("minimap-1.0.jar") && mod("worldmap-1.0.jar") && mod("sodium-1.0.jar") && !mod("sodium-1.0.jar.disabled"));
        assertTrue(game.config().contains("\"active\": true"));
    }

    @Test
    void keyDoesNothingWithAScreenOpenWithinThePauseOrWhileHeld() throws Exception {
        Group group = group(Group.Type.RESOURCE_PACK, false, "file/Plain");
        game.open(new SwitchSettingsScreen(null));
        pressG(true);
        assertFalse(group.isActive());
        game.open(null);
        pressG(false);
        pressG(false);
        assertTrue(group.isActive());
        Thread.sleep(310);
        game.client.method_22683().heldKeys.add(71);
        tick();
        Thread.sleep(310);
        tick();
        assertFalse(group.isActive());
    }

    @Test
    void packsAreAddedOnceAndOnlyTheGroupsOwnAreRemoved() {
        // method_14447 sets the enabled packs directly, with Faithful already on.
        game.client.method_1520().method_14447(List.of("vanilla", "file/Faithful"));
        ResourcePackToggler.applyGroup(group(Group.Type.RESOURCE_PACK, true, "file/Faithful", "file/Dark.zip"));
        // Faithful is not added twice; only Dark.zip is appended.
        assertEquals(List.of("vanilla", "file/Faithful", "file/Dark.zip"), enabledPacks());
        ResourcePackToggler.applyGroup(group(Group.Type.BOTH, false, "file/Dark.zip"));
        // The inactive group removes just its own Dark.zip, and Faithful stays.
        assertEquals(List.of("vanilla", "file/Faithful"), enabledPacks());
    }

    @Test
    void eachTogglerSkipsTheOtherType() {
        // Each group is inactive and of the other toggler's type, so nothing changes.
        ResourcePackToggler.applyGroup(group(Group.Type.MOD, false, "vanilla"));
        ModToggler.applyGroup(group(Group.Type.RESOURCE_PACK, false, "sodium"));
        assertEquals(List.of("vanilla", "fabric"), enabledPacks());
        assertTrue(mod("sodium-1.0.jar"));
    }

    @Test
    void failedMoveIsTriedAgainOnTheNextToggle() throws Exception {
        // A non-empty directory under the target name makes the rename of the lithium jar fail.
        Path blocker = Files.createDirectories(dir.resolve("mods/lithium-1.0.jar.disabled"));
        Files.writeString(blocker.resolve("file"), "");
        ModToggler.applyGroup(group(Group.Type.MOD, false, "lithium"));
        assertTrue(mod("lithium-1.0.jar"));
        Files.delete(blocker.resolve("file"));
        Files.delete(blocker);
        // Applying an unrelated group also retries the earlier failed lithium move, so both jars
        // end up disabled.
        ModToggler.applyGroup(group(Group.Type.MOD, false, "iris"));
        assertTrue(mod("lithium-1.0.jar.disabled") && mod("iris-1.0.jar.disabled"));
    }
}
