/*
 * Round-trips groups through GroupManager's JSON file. It builds a fresh game folder, adds two
 * groups, changes one in place, saves, and removes the other. It then reloads and compares every
 * field of the surviving group, and finally overwrites the file with text that is not a JSON list.
 */
package net.lanveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;

/** Job 10: every change is written to config/switch.json and read back by the next load. */
class GroupManagerTest {
    @Test
    void groupsAreReadBackAsTheyWereLeft(@TempDir Path dir) throws Exception {
        new TestGame(dir);
        assertTrue(GroupManager.getGroups().isEmpty());
        Group kept = new Group("Kept", 0x55FF55, Group.Type.BOTH);
        Group removed = new Group("Removed", 0xFF5555, Group.Type.MOD);
        GroupManager.addGroup(kept);
        GroupManager.addGroup(removed);
        kept.getEntries().addAll(List.of("iris", "file/Dark.zip"));
        kept.setKeybinding("key.keyboard.g");
        kept.setActive(true);
        GroupManager.save();
        GroupManager.removeGroup(removed);

        GroupManager.load();
        Group read = GroupManager.getGroups().get(0);
        assertEquals(1, GroupManager.getGroups().size());
        // Comparing two lists in one assertion reports every mismatched field at once, not just
        // the first.
        assertEquals(List.of("Kept", 0x55FF55, Group.Type.BOTH, List.of("iris", "file/Dark.zip"), "key.keyboard.g", true),
                List.of(read.getName(), read.getColor(), read.getType(), read.getEntries(), read.getKeybinding(), read.isActive()));

        // load clears the list before parsing, so the Gson failure, which is caught and logged,
        // leaves no groups rather than the ones read earlier.
        Files.writeString(dir.resolve("config/switch.json"), "not a list of groups");
        GroupManager.load();
        assertTrue(GroupManager.getGroups().isEmpty());
    }
}
