/*
 * Mutable holder for one group: a name, an RGB color, a type saying whether it covers mods,
 * resource packs or both, a list of entry id strings, a key binding string and an active flag.
 */
package net.lanveto.data;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Group {
    private String name;
    private int color;
    private Type type;
    private List<String> entries;
    private String keybinding;
    private boolean active;

    @Environment(EnvType.CLIENT)
    public enum Type { MOD, RESOURCE_PACK, BOTH }

    /**
     * A new group starts with no entries, an empty key binding and inactive; the type has no
     * setter, so it stays as given here.
     */
    public Group(String name, int color, Type type) {
        this.name = name;
        this.color = color;
        this.type = type;
        this.entries = new ArrayList<>();
        this.keybinding = "";
        this.active = false;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public Type getType() { return type; }

    /**
     * Returns the field itself, so callers such as the create screen add ids to the group's list
     * directly.
     */
    public List<String> getEntries() { return entries; }

    public String getKeybinding() { return keybinding; }
    public void setKeybinding(String key) { this.keybinding = key; }

    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
}
