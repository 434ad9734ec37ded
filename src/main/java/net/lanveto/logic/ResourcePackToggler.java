package net.lanveto.logic;

import java.util.ArrayList;
import java.util.Collection;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.lanveto.data.Group;

@Environment(EnvType.CLIENT)
public class ResourcePackToggler {

    public static void applyGroup(Group group) {
        // Only handle RESOURCE PACKS
        if (group.getType() == Group.Type.MOD)
            return;

        class_310 client = class_310.method_1551();
        class_3283 manager = client.method_1520();
        // The edits are made on a separate copy of the list, which is then handed back in one
        // call.
        Collection<String> enabledProfiles = new ArrayList<>(manager.method_29210());

        if (group.isActive()) {
            for (String id : group.getEntries()) {
                // New IDs go at the end of the list and are never duplicated. Removing an ID that
                // is not present does nothing.
                if (!enabledProfiles.contains(id)) {
                    enabledProfiles.add(id);
                }
            }
        } else {
            for (String id : group.getEntries()) {
                enabledProfiles.remove(id);
            }
        }

        manager.method_14447(enabledProfiles);
        client.method_1521();
    }
}
