/*
 * Lets the user bind a key to each group of one type. The three tabs set currentTab, and
 * method_25426 rebuilds a key button and a clear button for each group of that type at rows 70 +
 * 25n. method_25420 draws the title and the group names on those same rows so they line up with
 * the buttons. Clicking a key button stores that group in listeningForGroup. The next key press
 * reaching method_25404 is then saved as the binding, or clears it for code 256, and is persisted
 * with GroupManager.save.
 */
package net.lanveto.gui;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;

@Environment(EnvType.CLIENT)
public class HotkeySettingsScreen extends class_437 {
    private final class_437 parent;
    private Group.Type currentTab = Group.Type.MOD;
    /**
     * Group waiting for a key press, or null when none is. It is matched by identity against the
     * groups listed in method_25426.
     */
    private Group listeningForGroup = null;

    public HotkeySettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Hotkey Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
        int centerX = field_22789 / 2;
        int y = 40;

        // Tabs
        method_37063(class_4185.method_46430(class_2561.method_43470("Mod Groups").method_54663(currentTab == Group.Type.MOD ? 0x55FF55 : 0xFFFFFF), b -> {
            // Switching tabs also cancels a pending key capture.
            currentTab = Group.Type.MOD; listeningForGroup = null; method_25426();
        }).method_46434(centerX - 155, y, 100, 20).method_46431());
        
        method_37063(class_4185.method_46430(class_2561.method_43470("RP Groups").method_54663(currentTab == Group.Type.RESOURCE_PACK ? 0x5555FF : 0xFFFFFF), b -> {
            currentTab = Group.Type.RESOURCE_PACK; listeningForGroup = null; method_25426();
        }).method_46434(centerX - 50, y, 100, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("M-R Groups").method_54663(currentTab == Group.Type.BOTH ? 0xFF55FF : 0xFFFFFF), b -> {
            currentTab = Group.Type.BOTH; listeningForGroup = null; method_25426();
        }).method_46434(centerX + 55, y, 100, 20).method_46431());

        // List groups
        List<Group> filteredGroups = GroupManager.getGroups().stream().filter(g -> g.getType() == currentTab).collect(Collectors.toList());
        int groupY = 70;
        for (Group group : filteredGroups) {
            String keyText;
            if (listeningForGroup == group) keyText = "> Press a key <";
            else if (group.getKeybinding().isEmpty()) keyText = "None";
            else keyText = getReadableKeyName(group.getKeybinding());
            
            // Selects this group for capture and rebuilds so that its button shows the prompt
            // text.
            method_37063(class_4185.method_46430(class_2561.method_43470(keyText), b -> {
                listeningForGroup = group;
                method_25426();
            }).method_46434(centerX + 20, groupY, 80, 20).method_46431());

            method_37063(class_4185.method_46430(class_2561.method_43470("✕").method_54663(0xFF5555), b -> {
                group.setKeybinding("");
                GroupManager.save();
                method_25426();
            }).method_46434(centerX + 105, groupY, 20, 20).method_46431());

            groupY += 25;
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> field_22787.method_1507(parent))
                .method_46434(centerX - 100, field_22790 - 30, 200, 20).method_46431());
    }

    /**
     * Turns a stored binding string into display text through class_3675.method_15981. If that
     * throws, it falls back to the part after the last dot in upper case, e.g. "key.keyboard.f"
     * gives "F"; a string without a dot is returned unchanged.
     */
    private String getReadableKeyName(String translationKey) {
        try {
            class_3675.class_306 key = class_3675.method_15981(translationKey);
            return key.method_27445().getString();
        } catch (Exception e) {
            if (translationKey.contains(".")) {
                String lastPart = translationKey.substring(translationKey.lastIndexOf('.') + 1);
                return lastPart.toUpperCase();
            }
            return translationKey;
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (listeningForGroup != null) {
            if (keyCode == 256) {
                listeningForGroup.setKeybinding(""); // Clear binding on ESC
            } else {
                // Stores the string from method_1441 for this key and scan code, the same form
                // that getReadableKeyName reads back.
                String keyName = class_3675.method_15985(keyCode, scanCode).method_1441();
                listeningForGroup.setKeybinding(keyName);
            }
            GroupManager.save();
            listeningForGroup = null;
            method_25426();
            // Consumes the key so that super.method_25404 never sees a press used for binding.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        
        int centerX = field_22789 / 2;
        int groupY = 70;
        // Recomputes the same filter as method_25426 with the same start row, so each name stays
        // in line with its buttons.
        List<Group> filteredGroups = GroupManager.getGroups().stream().filter(g -> g.getType() == currentTab).collect(Collectors.toList());
        
        if (filteredGroups.isEmpty()) {
            context.method_25300(this.field_22793, "No groups yet. Create one first!", centerX, groupY + 20, 0x888888);
        }

        // Group names next to their key buttons
        for (Group group : filteredGroups) {
            context.method_25303(this.field_22793, group.getName(), centerX - 150, groupY + 5, group.getColor());
            groupY += 25;
        }
    }
}
