package net.lanveto.logic;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_3675;
import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;

@Environment(EnvType.CLIENT)
public class HotkeyManager {
    // Debounce: prevent double-toggling if key is held across multiple ticks
    private static final long DEBOUNCE_MS = 300;
    /**
     * Shared by every group, so any toggle starts a 300 ms pause for all hotkeys.
     */
    private static long lastToggleTime = 0;
    /**
     * Groups whose key was down at their last check, so a held key toggles its group only once.
     */
    private static final Set<Group> heldGroups = new HashSet<>();

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ensure player exists and no screen is open
            if (client.field_1724 == null || client.field_1755 != null)
                return;

            long now = System.currentTimeMillis();
            // The pause is checked once before the loop. Every group whose key goes down in the
            // same tick toggles, even if several share one key; a key that goes down in the pause
            // does not.
            boolean paused = now - lastToggleTime < DEBOUNCE_MS;

            for (Group group : GroupManager.getGroups()) {
                String keyName = group.getKeybinding();
                if (keyName == null || keyName.isEmpty())
                    continue;

                try {
                    // An empty key name has already been skipped. Any exception in this block,
                    // including one from applying or saving, is swallowed after the flag has
                    // flipped.
                    class_3675.class_306 key = class_3675.method_15981(keyName);
                    int keyCode = key.method_1444();

                    if (!class_3675.method_15987(client.method_22683().method_4490(), keyCode)) {
                        heldGroups.remove(group);
                    } else if (heldGroups.add(group) && !paused) {
                        // Toggle Logic
                        group.setActive(!group.isActive());

                        // Apply Changes
                        ResourcePackToggler.applyGroup(group);
                        ModToggler.applyGroup(group);
                        GroupManager.save();
                        // Set only after a real toggle, so idle ticks never push the pause
                        // forward.
                        lastToggleTime = now;
                    }
                } catch (Exception e) {
                    // Ignore invalid key names
                }
            }
        });
    }
}
