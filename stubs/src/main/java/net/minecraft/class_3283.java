// Stand-in for Minecraft's ResourcePackManager: the built-in packs "vanilla" and "fabric" (enabled
// at start) and each folder or .zip in resourcepacks/ that holds a pack.mcmeta, as "file/<name>".
package net.minecraft;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_3283 {
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();
    private final List<String> enabled = new ArrayList<>(List.of("vanilla", "fabric"));

    class_3283(Path packsDir) {
        add(new class_3288("vanilla", "Default", "The default look and feel", null));
        add(new class_3288("fabric", "Fabric Mods", "Resources of the loaded mods", null));
        File[] files = packsDir.toFile().listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File file : files) {
            try (class_3262 pack = new class_3262(file.toPath())) {
                class_7367<InputStream> meta = pack.method_14410("pack.mcmeta");
                if (meta == null)
                    continue;
                try (InputStream in = meta.get()) {
                    JsonElement description = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonObject("pack").get("description");
                    add(new class_3288("file/" + file.getName(), file.getName(),
                            description.isJsonPrimitive() ? description.getAsString() : description.toString(), file.toPath()));
                }
            } catch (Exception e) {
                System.out.println("Skipping resource pack " + file + ": " + e);
            }
        }
    }

    private void add(class_3288 profile) { profiles.put(profile.method_14463(), profile); }

    public Collection<class_3288> method_14441() { return profiles.values(); }

    public Collection<String> method_29210() { return List.copyOf(enabled); }

    /** Unknown ids are left out. */
    public void method_14447(Collection<String> ids) {
        // No pack is kept when left out of ids, so "vanilla" can be disabled here; the game adds
        // its required packs back.
        enabled.clear();
        ids.stream().filter(profiles::containsKey).forEach(enabled::add);
    }
}
