/*
 * Screen that edits an existing group's name and color. Widget setup builds a centered title, a
 * text field prefilled with the group's name, a two-row grid of color swatches and Save and Cancel
 * buttons. Clicking a swatch only changes selectedColor. Nothing reaches the group until Save
 * writes the name and color, calls GroupManager.save and returns to the parent, while Cancel
 * returns without writing. Background drawing adds an outlined dark panel behind the widgets.
 */
package net.lanveto.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;

@Environment(EnvType.CLIENT)
public class GroupEditScreen extends class_437 {
    private final class_437 parent;
    private final Group group;
    private class_342 nameField;
    /**
     * Starts as the group's color and follows swatch clicks; the group sees it only when Save is
     * pressed.
     */
    private int selectedColor;
    /**
     * Twelve RGB values without alpha; the swatch drawing ORs in 0xFF000000 so each one is painted
     * opaque.
     */
    private static final int[] COLORS = {0xFF5555, 0xFF8855, 0xFFFF55, 0x55FF55, 0x55FFFF, 0x5555FF, 0xAA55FF, 0xFF55FF, 0xFFFFFF, 0xAAAAAA, 0x00AA00, 0x00AAAA};

    public GroupEditScreen(class_437 parent, Group group) {
        super(class_2561.method_43470("Edit Group Settings"));
        this.parent = parent;
        this.group = group;
        this.selectedColor = group.getColor();
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Centered on centerX, 70 px above the middle, inside the top of the panel.
        this.method_37063(new LabelWidget(centerX, centerY - 70, this.field_22785, true, 0xFFFFFF));

        this.method_37063(new LabelWidget(centerX - 100, centerY - 55, class_2561.method_43470("Group Name:"), false, 0xAAAAAA));
        this.nameField = new class_342(this.field_22793, centerX - 100, centerY - 40, 200, 20, class_2561.method_43470("Name"));
        // Prefilled with the current name, so Save with no typing keeps the name as it was.
        this.nameField.method_1852(group.getName());
        this.method_37063(this.nameField);

        this.method_37063(new LabelWidget(centerX - 100, centerY - 15, class_2561.method_43470("Group Color:"), false, 0xAAAAAA));
        int colorX = centerX - 55;
        int colorY = centerY - 10;
        // Swatches fill rows of six, 20 px apart, so the twelve colors make two rows. Index 7
        // lands at column 1, row 1, which is (colorX+20, colorY+20), and the grid spans 116 px
        // from centerX-55.
        for (int i = 0; i < COLORS.length; i++) {
            // Copied into a final local because the lambda cannot capture the changing loop index;
            // each button keeps its own color.
            final int color = COLORS[i];
            int cx = colorX + (i % 6) * 20;
            int cy = colorY + (i / 6) * 20;
            this.method_37063(new ColorButton(cx, cy, 16, 16, color, b -> selectedColor = color));
        }

        // The name and color are written only here, then saved and the parent reopened.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            group.setName(nameField.method_1882());
            group.setColor(selectedColor);
            GroupManager.save();
            this.field_22787.method_1507(parent);
        }).method_46434(centerX - 105, centerY + 50, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> this.field_22787.method_1507(parent))
            .method_46434(centerX + 5, centerY + 50, 100, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // The 240x160 panel is filled and outlined over the background, so the widgets, which the
        // screen draws after it, land on top of it.
        int w = 240, h = 160;
        // With half sizes of 120 and 80, the panel spans centerY-80 to centerY+80, enclosing the
        // title at centerY-70 and the buttons that end at centerY+70.
        int x1 = centerX - w/2, y1 = centerY - h/2, x2 = centerX + w/2, y2 = centerY + h/2;

        context.method_25294(x1, y1, x2, y2, 0xFF181818);
        context.method_49601(x1, y1, w, h, 0xFFFFFFFF);
    }

    /**
     * Button with an empty label that paints its color inset by 2 px. When its color equals the
     * screen's selectedColor it adds a white frame 1 px outside its bounds; the comparison runs
     * each frame, so the frame follows clicks without a rebuild.
     */
    @Environment(EnvType.CLIENT)
    private class ColorButton extends class_4185 {
        private final int color;
        public ColorButton(int x, int y, int width, int height, int color, class_4185.class_4241 onPress) {
            super(x, y, width, height, class_2561.method_43470(""), onPress, class_4185.field_40754);
            this.color = color;
        }
        @Override
        public void method_48579(class_332 ctx, int mX, int mY, float d) {
            super.method_48579(ctx, mX, mY, d);
            ctx.method_25294(method_46426()+2, method_46427()+2, method_46426()+field_22758-2, method_46427()+field_22759-2, 0xFF000000 | color);
            if (color == selectedColor) ctx.method_49601(method_46426()-1, method_46427()-1, field_22758+2, field_22759+2, 0xFFFFFFFF);
        }
    }

    /**
     * Text-only widget with width 0 and height 10. With centered set, x is the middle of the text,
     * as for the title at centerX; otherwise x is the left edge.
     */
    @Environment(EnvType.CLIENT)
    private class LabelWidget extends class_339 {
        private final boolean centered;
        private final int color;

        public LabelWidget(int x, int y, class_2561 message, boolean centered, int color) {
            super(x, y, 0, 10, message);
            this.centered = centered;
            this.color = color;
        }

        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            if (this.centered) {
                context.method_27534(GroupEditScreen.this.field_22793, method_25369(), method_46426(), method_46427(), color);
            } else {
                context.method_27535(GroupEditScreen.this.field_22793, method_25369(), method_46426(), method_46427(), color);
            }
        }

        /**
         * Left empty, so the label adds nothing to this builder.
         */
        @Override
        protected void method_47399(class_6382 builder) {}
    }
}
