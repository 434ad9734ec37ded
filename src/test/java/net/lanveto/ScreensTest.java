/*
 * Drives the settings screens through TestGame by reading the lines a screen draws and clicking
 * just inside the coordinates found there. Each test starts from its own temp game folder.
 * Persistence is checked by reloading GroupManager from disk rather than trusting the in-memory
 * list.
 */
package net.lanveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;
import net.lanveto.gui.GroupListScreen;
import net.lanveto.gui.HotkeySettingsScreen;
import net.lanveto.gui.SwitchSettingsScreen;
import net.minecraft.class_433;

/** Jobs 3 to 8: the settings screens, clicked through as a player would. */
class ScreensTest {
    @TempDir Path dir;
    TestGame game;

    /**
     * A new TestGame per test starts with no groups (GroupManagerTest checks this), so groups
     * never carry over between tests.
     */
    @BeforeEach
    void start() throws Exception {
        game = new TestGame(dir);
    }

    /**
     * addGroup writes the config file at once, so the group exists on disk before any screen
     * opens.
     */
    private Group group(String name, int color, Group.Type type, String... entries) {
        Group group = new Group(name, color, type);
        group.getEntries().addAll(List.of(entries));
        GroupManager.addGroup(group);
        return group;
    }

    @Test
    void settingsMenuOpensEachScreenAndBackReturnsToThePauseMenu() {
        // Keeping this parent instance lets the last Back be checked against the very same object.
        class_433 pause = new class_433();
        game.open(pause);
        game.open(new SwitchSettingsScreen(pause));
        assertTrue(game.show().startsWith("blurred background\ncentred text at 320,20 \"Switch Settings\""));
        // Each pair is a button label and the title of the screen it opens; only Hotkeys opens a
        // screen titled differently.
        for (String[] button : new String[][] {{"Hotkeys", "Hotkey Settings"}, {"Mod Groups", "Mod Groups"},
                {"Resourcepack Groups", "Resourcepack Groups"}, {"M-R Groups", "M-R Groups"}}) {
            game.click("\"" + button[0] + "\"");
            assertEquals(button[1], game.title());
            game.click("\"Back\"");
            assertEquals("Switch Settings", game.title());
        }
        game.click("\"Back\"");
        // field_1755 is the screen TestGame reads titles from; the final Back must restore the
        // given parent, not a new one.
        assertSame(pause, game.client.field_1755);
    }

    @Test
    void groupListShowsItsTypeAndOpensEditorsAndDeletes() throws Exception {
        group("Packs", 0x5555FF, Group.Type.RESOURCE_PACK);
        group("Maps", 0xFF5555, Group.Type.MOD, "minimap");
        // The list is filtered by type, so only the MOD group Maps appears, its colour shown as
        // #FF5555.
        game.open(new GroupListScreen(null, Group.Type.MOD));
        assertTrue(game.show().contains("\"Maps\" #FF5555"));
        assertFalse(game.show().contains("Packs"));
        game.click("\"Maps\"");
        assertEquals("Edit: Maps", game.title());
        game.click("\"Cancel\"");
        game.click("\"\u270e\"");
        assertEquals("Edit Group Settings", game.title());
        game.click("\"Cancel\"");
        game.click("\"\u2715\"");
        assertFalse(game.show().contains("Maps"));
        // Reloading from disk shows the delete was saved, not only dropped from the screen.
        GroupManager.load();
        assertEquals(List.of("Packs"), GroupManager.getGroups().stream().map(Group::getName).toList());
    }

    @Test
    void createGroupSavesTheTickedModsAndCancelAddsNothing() throws Exception {
        game.open(new GroupListScreen(null, Group.Type.MOD));
        game.click("\"+ Create Group\"");
        String page = game.show();
        assertTrue(page.contains("text field at 170,35 140x20 \"New Group\""), page);
        // Six mods remain after Quiet, whose description is empty, is left out, and they fill two
        // pages.
        assertTrue(page.contains("icon switch:modicon/iris") && page.contains("\"1 / 2\""), page);
        assertFalse(page.contains("Quiet") || page.contains("\"Switch\""), page);
        game.click("text field");
        // 259 is the GLFW backspace code, so "New Group" loses its last letter and typing "s!"
        // gives "New Grous!".
        game.key(259);
        game.type("s!");
        // The swatch colour is ARGB; the saved colour drops the alpha byte, 0xFF00AAAA becoming
        // 0x00AAAA, and the swatch gets a border.
        game.click("#FF00AAAA");
        assertTrue(game.show().contains("border at 449,46 22x12"));
        game.click("\"Sodium\"");
        game.click("\">\"");
        assertTrue(game.show().contains("fill at 174,69 to 198,93 #FF333333"), "World Map has no icon");
        game.click("\"World Map\"");
        game.click("\"Save\"");
        GroupManager.load();
        Group saved = GroupManager.getGroups().get(0);
        assertEquals("New Grous!", saved.getName());
        assertEquals(0x00AAAA, saved.getColor());
        // Compared as sets, since the order of ticked entries is not asserted.
        assertEquals(Set.of("sodium", "worldmap"), Set.copyOf(saved.getEntries()));

        game.click("\"+ Create Group\"");
        game.click("\"Cancel\"");
        assertEquals(1, GroupManager.getGroups().size());
    }

    @Test
    void bothTypeKeepsTicksAcrossTabsAndPagesStopAtTheEnds() {
        game.open(new GroupListScreen(null, Group.Type.BOTH));
        game.click("\"+ Create Group\"");
        // "<" on the first page and ">" on the last leave the page unchanged, so the counter stays
        // at 1 / 2 and 2 / 2.
        game.click("\"<\"");
        assertTrue(game.show().contains("\"1 / 2\""));
        game.click("\">\"");
        game.click("\">\"");
        assertTrue(game.show().contains("\"2 / 2\""));
        game.click("\"World Map\"");
        game.click("\"Resource Packs\"");
        String packs = game.show();
        // The icon id is the lower-cased pack id, so file/Dark.zip draws as rpicon/file/dark.zip;
        // Plain has no pack.png yet is still listed.
        assertTrue(packs.contains("icon switch:rpicon/file/dark.zip") && packs.contains("\"Plain\""), packs);
        assertFalse(packs.contains("\"vanilla\"") || packs.contains("\"1 / "), packs);
        game.click("\"Faithful\"");
        game.click("\"Mods\"");
        game.click("\"Save\"");
        // The tick made on the Mods tab survives switching tabs. Mods are stored by id and packs
        // as "file/" plus their name.
        assertEquals(Set.of("worldmap", "file/Faithful"), Set.copyOf(GroupManager.getGroups().get(0).getEntries()));
    }

    @Test
    void editSettingsSavesOnSaveOnly() throws Exception {
        Group group = group("Old", 0xFF5555, Group.Type.MOD);
        game.open(new GroupListScreen(null, Group.Type.MOD));
        game.click("\"\u270e\"");
        assertTrue(game.show().startsWith("blurred background\nfill at 200,100 to 440,260 #FF181818"), "the panel is drawn over the background");
        game.click("text field");
        game.type("er");
        // Picking the #FF5555FF swatch would store 0x5555FF; Cancel must leave even the live group
        // untouched.
        game.click("#FF5555FF");
        game.click("\"Cancel\"");
        assertEquals("Old", group.getName());
        game.click("\"\u270e\"");
        game.click("text field");
        game.type("er");
        game.click("#FF5555FF");
        game.click("\"Save\"");
        GroupManager.load();
        // The second attempt appends "er" to "Old", giving "Older".
        assertEquals("Older", GroupManager.getGroups().get(0).getName());
        assertEquals(0x5555FF, GroupManager.getGroups().get(0).getColor());
    }

    @Test
    void editEntriesOpensTickedAndReplacesOnSaveOnly() throws Exception {
        Group group = group("Maps", 0xFF5555, Group.Type.MOD, "minimap");
        game.open(new GroupListScreen(null, Group.Type.MOD));
        game.click("\"Maps\"");
        assertTrue(game.show().contains("border at 170,132 300x32"), "Minimap, the fourth row, is ticked");
        game.click("\"Minimap\"");
        game.click("\"Iris Shaders\"");
        game.click("\"Cancel\"");
        // Cancel leaves the live entry list as it was, not only the file.
        assertEquals(List.of("minimap"), group.getEntries());
        game.click("\"Maps\"");
        game.click("\"Minimap\"");
        game.click("\"Iris Shaders\"");
        game.click("\"Save\"");
        GroupManager.load();
        // Save replaces the entries wholesale: Minimap was unticked and Iris ticked, leaving only
        // iris.
        assertEquals(List.of("iris"), GroupManager.getGroups().get(0).getEntries());
    }

    @Test
    void hotkeysAreCapturedShownAndCleared() throws Exception {
        Group group = group("Maps", 0xFF5555, Group.Type.MOD);
        game.open(new HotkeySettingsScreen(null));
        game.click("\"None\"");
        game.click("\"> Press a key <\"");
        // 71 is the GLFW code for G; it is stored as key.keyboard.g and written to the config
        // straight away.
        game.key(71);
        assertTrue(game.show().contains("80x20 \"G\""));
        assertTrue(game.config().contains("\"keybinding\": \"key.keyboard.g\""));
        game.click("\"G\"");
        // Escape (GLFW 256) while capturing clears the binding to an empty string and stays on the
        // hotkey screen.
        game.key(256);
        assertEquals("", group.getKeybinding());
        assertEquals("Hotkey Settings", game.title());
        group.setKeybinding("key.keyboard.h");
        game.click("\"\u2715\"");
        assertTrue(game.show().contains("\"None\""));
        assertTrue(game.config().contains("\"keybinding\": \"\""));
        // The only group is a MOD group, so the resource-pack tab has none to show.
        game.click("\"RP Groups\"");
        assertTrue(game.show().contains("No groups yet. Create one first!"));
    }
}
