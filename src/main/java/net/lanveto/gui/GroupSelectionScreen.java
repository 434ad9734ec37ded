/*
 * Lets the user choose which mods or resource packs belong to one Group, editing a working set of
 * ids until Save. The constructor seeds selectedIds from the group's entries and picks the
 * starting tab from its type. method_25426 rebuilds every widget from scratch: it refills allItems
 * through updateItems, adds one page of up to five ItemButtons, and is re-run whenever the tab or
 * page changes. A click on an ItemButton only toggles an id in selectedIds, which the button reads
 * each time it draws. Save writes the set back into the group and calls GroupManager.save, while
 * Cancel discards it.
 */
package net.lanveto.gui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_6382;
import net.lanveto.data.Group;
import net.lanveto.data.GroupManager;

@Environment(EnvType.CLIENT)
public class GroupSelectionScreen extends class_437 {
    private final class_437 parent;
    private final Group group;
    private List<GroupListScreen.ItemEntry> allItems = new ArrayList<>();
    /**
     * Working set of chosen ids. Because it starts from the group's entries and is only toggled,
     * ids that no longer appear in the list stay selected and are saved back. As a HashSet it also
     * collapses duplicates, and the saved order follows the set's iteration order.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private int currentPage = 0;
    private static final int ITEMS_PER_PAGE = 5;
    private boolean showingMods = true;

    public GroupSelectionScreen(class_437 parent, Group group) {
        super(class_2561.method_43470("Edit: " + group.getName()));
        this.parent = parent;
        this.group = group;
        selectedIds.addAll(group.getEntries());
        // MOD and BOTH groups start on the mods tab and RESOURCE_PACK groups start on packs; only
        // BOTH gets the tabs to switch later.
        this.showingMods = group.getType() != Group.Type.RESOURCE_PACK;
    }

    @Override
    protected void method_25426() {
        // Clears the previous widgets so that re-running this method after a tab or page change
        // does not stack duplicate buttons.
        method_37067();
        int centerX = field_22789 / 2;
        
        // Name display
        method_37063(new LabelWidget(centerX, 10, this.field_22785, true, group.getColor()));

        int tabY = 35;
        // Only BOTH groups get tabs, and the list then starts at 35 + 25 = 60; other types start
        // the list at 30.
        if (group.getType() == Group.Type.BOTH) {
            // Mod Tab
            method_37063(class_4185.method_46430(class_2561.method_43470("Mods").method_54663(showingMods ? 0x55FF55 : 0xFFFFFF), b -> {
                showingMods = true;
                currentPage = 0;
                updateItems();
                // Rebuilding here recolours the tabs and shows the first page of the newly chosen
                // list.
                method_25426();
            }).method_46434(centerX - 100, tabY, 95, 20).method_46431());

            // RP Tab
            method_37063(class_4185.method_46430(class_2561.method_43470("Resource Packs").method_54663(!showingMods ? 0x55AAFF : 0xFFFFFF), b -> {
                showingMods = false;
                currentPage = 0;
                updateItems();
                method_25426();
            }).method_46434(centerX + 5, tabY, 95, 20).method_46431());

            tabY += 25;
        } else {
            tabY = 30;
        }

        // Called on every rebuild, so a page flip also re-reads the loaded mods or packs.
        updateItems();

        int listY = tabY;
        // Example with 12 items: page index 1 shows items 5 to 9 (end = min(10, 12)), and page
        // index 2 shows items 10 and 11 (end = min(15, 12) = 12).
        int start = currentPage * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, allItems.size());

        for (int i = start; i < end; i++) {
            GroupListScreen.ItemEntry item = allItems.get(i);
            method_37063(new ItemButton(centerX - 150, listY, 300, 32, item, b -> {
                // Only toggles the set and does not rebuild; the button shows its new state on the
                // next draw because ItemButton checks selectedIds while rendering.
                if (selectedIds.contains(item.id())) selectedIds.remove(item.id());
                else selectedIds.add(item.id());
            }));
            // Each row is a 32 px button plus a 2 px gap.
            listY += 34;
        }

        // Pagination
        if (allItems.size() > ITEMS_PER_PAGE) {
            method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
                if (currentPage > 0) {
                    currentPage--;
                    method_25426();
                }
            }).method_46434(centerX - 150, field_22790 - 55, 20, 20).method_46431());

            // Ceiling division for the page count, e.g. 12 items gives (12 + 4) / 5 = 3.
            String pageText = (currentPage + 1) + " / " + ((allItems.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
            // The page label is a button with an empty action, used only to display the text.
            method_37063(class_4185.method_46430(class_2561.method_43470(pageText), b -> {}).method_46434(centerX - 125, field_22790 - 55, 250, 20).method_46431());

            method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
                // Moves forward only if the next page would start inside the list; with 12 items
                // on page index 2, 15 < 12 fails, so nothing happens.
                if ((currentPage + 1) * ITEMS_PER_PAGE < allItems.size()) {
                    currentPage++;
                    method_25426();
                }
            }).method_46434(centerX + 130, field_22790 - 55, 20, 20).method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            // Replaces the group's entries in place with the working set, so the change reaches
            // the list held by the group before it is persisted.
            group.getEntries().clear();
            group.getEntries().addAll(selectedIds);
            GroupManager.save();
            field_22787.method_1507(parent);
        }).method_46434(centerX - 105, field_22790 - 30, 100, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> field_22787.method_1507(parent)).method_46434(centerX + 5, field_22790 - 30, 100, 20).method_46431());
    }

    /**
     * Rebuilds allItems for the current tab. Mods are skipped if their id starts with "fabric-" or
     * is one of the listed ids, or if their description is empty or equals the id. Packs are
     * skipped if their id is "vanilla" or "fabric", or if a loaded mod has the same id.
     */
    private void updateItems() {
        allItems.clear();
        if (showingMods) {
            // Mods
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                String id = mod.getMetadata().getId();
                String desc = mod.getMetadata().getDescription();
                
                // Skip loader/library entries and mods without a real description
                if (id.startsWith("fabric-") || id.equals("minecraft") || id.equals("java") || id.equals("switch") || 
                    id.equals("fabricloader") || id.equals("fabric-api") || desc.isEmpty() || desc.equals(id)) continue;
                
                allItems.add(new GroupListScreen.ItemEntry(id, mod.getMetadata().getName(), desc));
            }
        } else {
            // Resource Packs
            class_3283 manager = class_310.method_1551().method_1520();
            for (class_3288 profile : manager.method_14441()) {
                String id = profile.method_14463();
                if (id.equals("vanilla") || id.equals("fabric")) continue;
                if (!FabricLoader.getInstance().isModLoaded(id)) {
                    allItems.add(new GroupListScreen.ItemEntry(id, profile.method_14457().getString(), profile.method_14459().getString()));
                }
            }
        }
    }

    @Environment(EnvType.CLIENT)
    private class LabelWidget extends class_339 {
        private final boolean centered;
        private final int color;
        public LabelWidget(int x, int y, class_2561 text, boolean centered, int color) {
            super(x, y, 0, 10, text);
            this.centered = centered;
            this.color = color;
        }
        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            if (centered) context.method_27534(field_22793, method_25369(), method_46426(), method_46427(), color);
            else context.method_27535(field_22793, method_25369(), method_46426(), method_46427(), color);
        }
        @Override
        protected void method_47399(class_6382 builder) {}
    }

    @Environment(EnvType.CLIENT)
    private class ItemButton extends class_4185 {
        private final GroupListScreen.ItemEntry item;
        public ItemButton(int x, int y, int width, int height, GroupListScreen.ItemEntry item, class_4185.class_4241 onPress) {
            // The label is left empty because method_48579 draws the name and description itself.
            super(x, y, width, height, class_2561.method_43470(""), onPress, class_4185.field_40754);
            this.item = item;
        }
        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_48579(context, mouseX, mouseY, delta);
            boolean sel = selectedIds.contains(item.id());
            if (sel) context.method_49601(method_46426(), method_46427(), field_22758, field_22759, 0xFF55FF55);
            
            class_2960 iconId = GroupListScreen.iconCache.get(item.id());
            if (iconId != null) {
                context.method_25290(class_1921::method_62277, iconId, method_46426() + 4, method_46427() + 4, 0.0F, 0.0F, 24, 24, 24, 24);
            } else {
                context.method_25294(method_46426() + 4, method_46427() + 4, method_46426() + 28, method_46427() + 28, 0xFF333333);
            }
            
            // Multi-line name rendering with WRAP
            List<class_5481> wrapped = field_22793.method_1728(class_2561.method_43470(item.displayName()), field_22758 - 50);
            // Name lines start 3 px below the top. After one line ty is y + 13, which passes the
            // check; after a second line it is y + 23 and the loop stops. The description
            // therefore lands at y + 13 or y + 23.
            int ty = method_46427() + 3;
            for (class_5481 line : wrapped) {
                context.method_35720(field_22793, line, method_46426() + 32, ty, 0xFFFFFF);
                ty += 10;
                if (ty > method_46427() + 13) break; // Check boundary
            }
            
            // One line description rendering
            String d = item.description();
            // Text over 45 characters is cut to its first 42 plus "...", so the result is exactly
            // 45 characters.
            if (d.length() > 45) d = d.substring(0, 42) + "...";
            context.method_25303(field_22793, d, method_46426() + 32, ty, 0x888888);

            if (sel) {
                // The 1.5x scale is pushed and popped around the glyph, so coordinates are divided
                // by 1.5 to place it at about x + width - 20, y + 8 on screen.
                context.method_51448().method_22903();
                context.method_51448().method_22905(1.5f, 1.5f, 1.0f);
                context.method_25303(field_22793, "✓", (int)((method_46426() + field_22758 - 20) / 1.5), (int)((method_46427() + 8) / 1.5), 0x55FF55);
                context.method_51448().method_22909();
            }
        }
    }
}
