// Stand-in for Fabric Loader's ModMetadata: read from a fabric.mod.json.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ModMetadata {
    private final JsonObject json;

    ModMetadata(String fabricModJson) {
        this.json = JsonParser.parseString(fabricModJson).getAsJsonObject();
    }

    public String getId() { return json.get("id").getAsString(); }

    public String getName() { return json.has("name") ? json.get("name").getAsString() : getId(); }

    public String getDescription() { return json.has("description") ? json.get("description").getAsString() : ""; }

    /**
     * The icon is one path for every size, or a map from size to path.
     */
    public Optional<String> getIconPath(int size) {
        JsonElement icon = json.get("icon");
        // With a size map this stub gives only the exact size key, else empty; Fabric Loader
        // instead picks the closest listed size.
        if (icon != null && icon.isJsonObject())
            icon = icon.getAsJsonObject().get(String.valueOf(size));
        return icon == null ? Optional.empty() : Optional.of(icon.getAsString());
    }

    List<String> getEntrypoints(String key) {
        List<String> names = new ArrayList<>();
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(key))
            entrypoints.getAsJsonArray(key).forEach(name -> names.add(name.getAsString()));
        return names;
    }
}
