package net.lanveto.data;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.lanveto.LanveTo;

/**
 * Holds every group and keeps them in config/switch.json. Adding or removing a group saves at
 * once; callers that change a group in place call save themselves.
 */
@Environment(EnvType.CLIENT)
public class GroupManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final List<Group> groups = new ArrayList<>();

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(LanveTo.MOD_ID + ".json");
    }

    /**
     * Returns the live list, in the order the groups were added.
     */
    public static List<Group> getGroups() { return groups; }

    public static void addGroup(Group group) {
        groups.add(group);
        save();
    }

    public static void removeGroup(Group group) {
        groups.remove(group);
        save();
    }

    /**
     * Replaces the groups with those in the config file. Without a file there are no groups.
     */
    public static void load() {
        groups.clear();
        Path file = configFile();
        if (!Files.exists(file))
            return;
        try (Reader reader = Files.newBufferedReader(file)) {
            List<Group> loaded = GSON.fromJson(reader, new TypeToken<List<Group>>() {}.getType());
            if (loaded != null)
                groups.addAll(loaded);
        } catch (Exception e) {
            LanveTo.LOGGER.error("Could not read the groups from " + file, e);
        }
    }

    public static void save() {
        Path file = configFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(groups));
        } catch (IOException e) {
            LanveTo.LOGGER.error("Could not save the groups to " + file, e);
        }
    }
}
