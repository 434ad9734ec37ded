/*
 * Screen that lists the groups of one type and creates new ones. The same screen object has two
 * modes chosen by creatingGroup. Each mode switch, tab change, page turn or deletion rebuilds
 * every widget by running the setup again, and each setup first loads any icons not loaded yet.
 * List mode shows each matching group with open, edit and delete buttons. Create mode shows a name
 * field, color swatches, Mods/Resource Packs tabs for BOTH, a paged list of mods or packs to
 * select, and Save and Cancel; the ids in selectedIds survive rebuilds and become the new group's
 * entries on Save.
 */
package net.lanveto.gui;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_6382;
import net.minecraft.class_7367;
import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;

@Environment(EnvType.CLIENT)
public class GroupListScreen extends class_437 {
    private final class_437 parent;
    private final Group.Type filterType;
    /**
     * Picks the mode the next rebuild draws; Create sets it, and both Save and Cancel in create
     * mode clear it.
     */
    private boolean creatingGroup = false;
    /**
     * Reset to null when creation starts, so the field opens with the default name; otherwise its
     * text carries over into the next rebuild's field.
     */
    private class_342 nameField;
    /**
     * Not reset by Create, so a new group starts with the color last picked on this screen object,
     * which is 0x55FF55 at first.
     */
    private int selectedColor = 0x55FF55;

    /**
     * Refilled by updateItems on each create-mode rebuild; the page slices index into it.
     */
    private List<ItemEntry> allItems = new ArrayList<>();
    /**
     * Toggled by the item buttons and kept across tabs and pages, so a BOTH group can collect mod
     * ids and pack ids together.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private int currentPage = 0;
    private static final int ITEMS_PER_PAGE = 5;
    /**
     * In create mode, true lists mods and false lists resource packs; for MOD and RESOURCE_PACK it
     * is forced from filterType.
     */
    private boolean showingMods = true;

    private static final int[] COLORS = {0xFF5555, 0xFF8855, 0xFFFF55, 0x55FF55, 0x55FFFF, 0x5555FF, 0xAA55FF, 0xFF55FF, 0xFFFFFF, 0xAAAAAA, 0x00AA00, 0x00AAAA};
    /**
     * Static, so it is shared by all instances. Maps a mod id, or a pack id without prefix, to its
     * texture id. Both kinds share one key space, so a pack whose id equals a loaded mod's id is
     * left out, as the lists leave it out, and the mod's entry stays.
     */
    public static final Map<String, class_2960> iconCache = new HashMap<>();
    /**
     * Records ids already handled, mod ids as they are and pack ids with an rp_ prefix, so each
     * icon is registered once while the class stays loaded. An id whose load throws is not
     * recorded and is tried again on the next rebuild.
     */
    private static final Set<String> loadedIds = new HashSet<>();

    @Environment(EnvType.CLIENT)
    public record ItemEntry(String id, String displayName, String description) {}

    public GroupListScreen(class_437 parent, Group.Type filterType) {
        super(class_2561.method_43470(getTitle(filterType)));
        this.parent = parent;
        this.filterType = filterType;
    }

    private static String getTitle(Group.Type t) {
        return switch(t) {
            case MOD -> "Mod Groups";
            case RESOURCE_PACK -> "Resourcepack Groups";
            case BOTH -> "M-R Groups";
        };
    }

    /**
     * For each mod not yet handled, this takes the metadata icon path for size 32, or 64 if there
     * is none. It reads that file from the mod, registers it as a texture under switch:modicon/
     * and caches the texture id. It then does the same with each resource pack's pack.png under
     * switch:rpicon/, and any exception silently skips that entry.
     */
    private void loadIcons() {
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            String modId = mod.getMetadata().getId();
            if (loadedIds.contains(modId)) continue;
            Optional<String> iconPathOpt = mod.getMetadata().getIconPath(32);
            if (iconPathOpt.isEmpty()) iconPathOpt = mod.getMetadata().getIconPath(64);
            if (iconPathOpt.isPresent()) {
                try {
                    Optional<Path> path = mod.findPath(iconPathOpt.get());
                    if (path.isPresent()) {
                        try (InputStream is = Files.newInputStream(path.get())) {
                            class_1011 image = class_1011.method_4309(is);
                            class_1043 texture = new class_1043(() -> "switch/modicon/" + modId, image);
                            // The path is lowercased and characters the pattern rejects are
                            // replaced with _, so 'My Mod' becomes 'my_mod'.
                            class_2960 texId = class_2960.method_60655("switch", "modicon/" + modId.toLowerCase().replaceAll("[^a-z0-9_.-/]", "_"));
                            class_310.method_1551().method_1531().method_4616(texId, texture);
                            // Keyed by the raw id, the same key ItemButton looks up.
                            iconCache.put(modId, texId);
                            loadedIds.add(modId);
                        }
                    }
                } catch (Exception e) {}
            }
        }

        class_3283 manager = class_310.method_1551().method_1520();
        for (class_3288 profile : manager.method_14441()) {
            String rpId = profile.method_14463();
            // The rp_ prefix keeps pack marks apart from mod marks in loadedIds.
            if (loadedIds.contains("rp_" + rpId) || FabricLoader.getInstance().isModLoaded(rpId)) continue;
            // Try-with-resources closes the pack once its icon has been read, or when reading
            // fails.
            try (class_3262 pack = profile.method_14458()) {
                class_7367<InputStream> iconSupplier = pack.method_14410("pack.png");
                // A null supplier means the pack offers no pack.png; the row then shows a grey
                // square instead of an icon.
                if (iconSupplier != null) {
                    try (InputStream is = iconSupplier.get()) {
                        class_1011 image = class_1011.method_4309(is);
                        class_1043 texture = new class_1043(() -> "switch/rpicon/" + rpId, image);
                        class_2960 texId = class_2960.method_60655("switch", "rpicon/" + rpId.toLowerCase().replaceAll("[^a-z0-9_.-/]", "_"));
                        class_310.method_1551().method_1531().method_4616(texId, texture);
                        iconCache.put(rpId, texId);
                        loadedIds.add("rp_" + rpId);
                    }
                }
            } catch (Exception e) {}
        }
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        loadIcons();
        int centerX = this.field_22789 / 2;
        if (creatingGroup) initCreateMode(centerX);
        else initListMode(centerX);
    }

    /**
     * Adds one row per group of this screen's type, 25 px apart from y 40. A 160 px button in the
     * group's color opens GroupSelectionScreen, the pencil opens GroupEditScreen, and the red
     * cross removes the group.
     */
    private void initListMode(int centerX) {
        this.method_37063(new LabelWidget(centerX, 10, this.field_22785, true, 0xFFFFFF));
        int y = 40;
        for (Group group : GroupManager.getGroups()) {
            if (group.getType() != filterType) continue;
            this.method_37063(class_4185.method_46430(class_2561.method_43470(group.getName()).method_54663(group.getColor()), b -> this.field_22787.method_1507(new GroupSelectionScreen(this, group)))
                    .method_46434(centerX - 100, y, 160, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("\u270e"), b -> this.field_22787.method_1507(new GroupEditScreen(this, group)))
                    .method_46434(centerX + 65, y, 20, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("\u2715").method_54663(0xFF5555), b -> {
                GroupManager.removeGroup(group);
                // Rebuild so the removed row disappears and the rows below move up.
                method_25426();
            }).method_46434(centerX + 90, y, 20, 20).method_46431());
            y += 25;
        }

        // Placed 10 px below the last row: with two groups, y reaches 90 and the button sits at
        // 100.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+ Create Group"), b -> {
            // Selection, name and page are reset each time creation starts; MOD and BOTH open on
            // the mod list.
            creatingGroup = true; selectedIds.clear(); currentPage = 0; nameField = null;
            showingMods = (filterType != Group.Type.RESOURCE_PACK);
            method_25426();
        }).method_46434(centerX - 100, y + 10, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> this.field_22787.method_1507(parent))
                .method_46434(centerX - 100, this.field_22790 - 30, 200, 20).method_46431());
    }

    private void initCreateMode(int centerX) {
        this.method_37063(new LabelWidget(centerX, 10, this.field_22785, true, 0xFFFFFF));
        this.method_37063(new LabelWidget(centerX - 150, 25, class_2561.method_43470("Name:"), false, 0xAAAAAA));
        this.method_37063(new LabelWidget(centerX + 10, 25, class_2561.method_43470("Color:"), false, 0xAAAAAA));
        // Tabs and pages rebuild the screen; the name typed so far is kept through them.
        String name = nameField != null ? nameField.method_1882() : "New Group";
        nameField = new class_342(this.field_22793, centerX - 150, 35, 140, 20, class_2561.method_43470("Name"));
        nameField.method_1852(name);
        this.method_37063(nameField);

        // Twenty-by-ten swatches at 24 by 12 px steps, six per row; index 8 lands at (colorX+48,
        // 47).
        int colorX = centerX + 10, colorY = 35;
        for (int i = 0; i < COLORS.length; i++) {
            final int color = COLORS[i];
            int cx = colorX + (i % 6) * 24, cy = colorY + (i / 6) * 12;
            this.method_37063(new ColorButton(cx, cy, 20, 10, color, b -> selectedColor = color));
        }

        int tabY = 65;
        // Only BOTH gets tabs. The active tab's label is tinted, a tab press returns to the first
        // page, and the tabs push the list down to y 90.
        if (filterType == Group.Type.BOTH) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Mods").method_54663(showingMods ? 0x55FF55 : 0xFFFFFF), b -> { showingMods = true; currentPage = 0; updateItems(); method_25426(); })
                .method_46434(centerX - 100, tabY, 95, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Resource Packs").method_54663(!showingMods ? 0x55AAFF : 0xFFFFFF), b -> { showingMods = false; currentPage = 0; updateItems(); method_25426(); })
                .method_46434(centerX + 5, tabY, 95, 20).method_46431());
            tabY += 25;
        } else showingMods = (filterType == Group.Type.MOD);

        // Refilled on every rebuild, so the page bounds below use the current count for the shown
        // tab.
        updateItems();
        int listY = tabY;
        // Page slice: with 12 items, page index 1 covers items 5 to 9 (end 10), and page index 2
        // is cut by the min to items 10 and 11.
        int start = currentPage * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, allItems.size());
        for (int i = start; i < end; i++) {
            ItemEntry item = allItems.get(i);
            // Toggling does not rebuild; ItemButton reads selectedIds as it draws, so the
            // highlight changes on the next frame.
            this.method_37063(new ItemButton(centerX - 150, listY, 300, 32, item, b -> {
                if (selectedIds.contains(item.id())) selectedIds.remove(item.id());
                else selectedIds.add(item.id());
            }));
            listY += 34;
        }

        // Paging controls appear only when there are more than five items.
        if (allItems.size() > ITEMS_PER_PAGE) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { if (currentPage > 0) { currentPage--; method_25426(); } }).method_46434(centerX - 150, this.field_22790 - 55, 20, 20).method_46431());
            // Ceiling division for the page count: 12 items give (12+4)/5 = 3 pages.
            String pageText = (currentPage + 1) + " / " + ((allItems.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
            // Its action does nothing; the button only shows the page text.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(pageText), b -> {}).method_46434(centerX - 125, this.field_22790 - 55, 250, 20).method_46431());
            // Advances only while the next page holds an item: on page index 1 with 11 items,
            // 2*5=10 < 11, so the third page shows item 10 alone.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { if ((currentPage + 1) * ITEMS_PER_PAGE < allItems.size()) { currentPage++; method_25426(); } }).method_46434(centerX + 130, this.field_22790 - 55, 20, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            // Builds the group from the field text, the current color and this screen's type.
            // Selected ids are added in set iteration order, then the group goes to GroupManager
            // and the screen returns to list mode.
            Group g = new Group(nameField.method_1882(), selectedColor, filterType);
            g.getEntries().addAll(selectedIds);
            GroupManager.addGroup(g); creatingGroup = false; method_25426();
        }).method_46434(centerX - 105, this.field_22790 - 30, 100, 20).method_46431());

        // selectedIds is not cleared here; the next Create clears it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> { creatingGroup = false; method_25426(); })
                .method_46434(centerX + 5, this.field_22790 - 30, 100, 20).method_46431());
    }

    /**
     * Mods drop ids starting with fabric-, the ids minecraft, java, fabricloader and this mod's
     * own id switch, and any mod whose description is empty or equals its id. Packs drop vanilla,
     * fabric and any pack whose id matches a loaded mod's id.
     */
    private void updateItems() {
        allItems.clear();
        if (showingMods) {
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                String id = mod.getMetadata().getId();
                String desc = mod.getMetadata().getDescription();
                if (!id.startsWith("fabric-") && !id.equals("minecraft") && !id.equals("java") && 
                    !id.equals("switch") && !id.equals("fabricloader") && !id.equals("fabric-api") &&
                    !desc.isEmpty() && !desc.equals(id)) {
                    allItems.add(new ItemEntry(id, mod.getMetadata().getName(), desc));
                }
            }
        } else {
            class_3283 manager = class_310.method_1551().method_1520();
            for (class_3288 p : manager.method_14441()) {
                String id = p.method_14463();
                if (!id.equals("vanilla") && !id.equals("fabric") && !FabricLoader.getInstance().isModLoaded(id)) {
                    // The pack's title and description texts are flattened to plain strings.
                    allItems.add(new ItemEntry(id, p.method_14457().getString(), p.method_14459().getString()));
                }
            }
        }
    }

    /**
     * Same swatch as on the edit screen: its color is inset by 2 px, and a white frame is drawn
     * while it matches this screen's selectedColor.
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
     * Text-only widget of width 0; with centered set, x is the middle of the text, otherwise the
     * left edge.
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
                context.method_27534(GroupListScreen.this.field_22793, method_25369(), method_46426(), method_46427(), color);
            } else {
                context.method_27535(GroupListScreen.this.field_22793, method_25369(), method_46426(), method_46427(), color);
            }
        }

        @Override
        protected void method_47399(class_6382 builder) {}
    }

    /**
     * Row for one mod or pack. It shows a green outline and a check mark when selected, a 24 px
     * icon from iconCache or a grey square, up to two wrapped lines of the name, and a shortened
     * description.
     */
    @Environment(EnvType.CLIENT)
    private class ItemButton extends class_4185 {
        private final ItemEntry item;
        public ItemButton(int x, int y, int width, int height, ItemEntry item, class_4185.class_4241 onPress) {
            super(x, y, width, height, class_2561.method_43470(""), onPress, class_4185.field_40754);
            this.item = item;
        }
        @Override
        public void method_48579(class_332 ctx, int mX, int mY, float delta) {
            super.method_48579(ctx, mX, mY, delta);
            boolean sel = selectedIds.contains(item.id());
            if (sel) ctx.method_49601(method_46426(), method_46427(), field_22758, field_22759, 0xFF55FF55);
            class_2960 iconId = iconCache.get(item.id());
            // The region and the texture size are both 24, so the whole image is fitted into the
            // 24 px square, 4 px in from the corner.
            if (iconId != null) ctx.method_25290(class_1921::method_62277, iconId, method_46426()+4, method_46427()+4, 0.0F, 0.0F, 24, 24, 24, 24);
            else ctx.method_25294(method_46426()+4, method_46427()+4, method_46426()+28, method_46427()+28, 0xFF333333);
            // Wraps to the width minus 50, leaving room for the icon on the left and the check
            // mark on the right.
            List<class_5481> wrapped = GroupListScreen.this.field_22793.method_1728(class_2561.method_43470(item.displayName()), field_22758 - 50);
            int ty = method_46427() + 3;
            for (class_5481 line : wrapped) {
                ctx.method_35720(GroupListScreen.this.field_22793, line, method_46426()+32, ty, 0xFFFFFF); ty += 10;
                // The text starts at y+3. After one line ty is y+13, which does not break; after a
                // second line it is y+23 and stops, so the description lands at y+13 or y+23.
                if (ty > method_46427() + 13) break;
            }
            // Longer descriptions keep 42 characters plus '...', so a 50-character text shows as
            // 45 characters.
            String d = item.description(); if (d.length() > 45) d = d.substring(0, 42) + "...";
            ctx.method_25303(GroupListScreen.this.field_22793, d, method_46426()+32, ty, 0x888888);
            // Draws at 1.5 times the scale inside a pushed matrix, so the coordinates are divided
            // by 1.5 to land near x+width-20, y+8 on screen. Popping restores the scale for
            // everything drawn afterwards.
            if (sel) { ctx.method_51448().method_22903(); ctx.method_51448().method_22905(1.5f, 1.5f, 1f); ctx.method_25303(GroupListScreen.this.field_22793, "\u2713", (int)((method_46426()+field_22758-20)/1.5), (int)((method_46427()+8)/1.5), 0x55FF55); ctx.method_51448().method_22909(); }
        }
    }
}
