/*
 * A menu screen whose buttons open HotkeySettingsScreen or a GroupListScreen for the MOD,
 * RESOURCE_PACK or BOTH group type. Each opened screen receives this one as its parent, and Back
 * returns to the parent given at construction.
 */
package net.lanveto.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.lanveto.data.Group;

@Environment(EnvType.CLIENT)
public class SwitchSettingsScreen extends class_437 {
    private final class_437 parent;

    public SwitchSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Switch Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The four navigation buttons are spaced 25 px apart around the vertical centre, with a
        // larger 35 px gap before Back.
        int centerX = field_22789 / 2;
        int centerY = field_22790 / 2;

        // Passing this as the parent lets the opened screen return here rather than to this
        // screen's own parent.
        method_37063(class_4185.method_46430(class_2561.method_43470("Hotkeys"), b -> field_22787.method_1507(new HotkeySettingsScreen(this)))
                .method_46434(centerX - 100, centerY - 50, 200, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Mod Groups"), b -> field_22787.method_1507(new GroupListScreen(this, Group.Type.MOD)))
                .method_46434(centerX - 100, centerY - 25, 200, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Resourcepack Groups"), b -> field_22787.method_1507(new GroupListScreen(this, Group.Type.RESOURCE_PACK)))
                .method_46434(centerX - 100, centerY, 200, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("M-R Groups"), b -> field_22787.method_1507(new GroupListScreen(this, Group.Type.BOTH)))
                .method_46434(centerX - 100, centerY + 25, 200, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> field_22787.method_1507(parent))
                .method_46434(centerX - 100, centerY + 60, 200, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        // The title is drawn over the background, before the screen draws the buttons over it.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
    }
}
