// Stand-in for Fabric Loader's FabricLoader: the game folder, its config/, and the mods found on
// the class path and in mods/ (each from its fabric.mod.json).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final List<ModContainer> mods = new ArrayList<>();

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static FabricLoader getInstance() { return instance; }

    /**
     * Finds the mods of the class path, then each mods/*.jar that holds a fabric.mod.json.
     */
    public static FabricLoader load(Path gameDir) throws IOException, URISyntaxException {
        FabricLoader loader = new FabricLoader(gameDir);
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json")))
            loader.mods.add(new ModContainer(Path.of(url.toURI()).getParent()));
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (Stream<Path> files = Files.list(modsDir)) {
                for (Path jar : files.filter(f -> f.toString().endsWith(".jar")).sorted().toList()) {
                    Path root = FileSystems.newFileSystem(jar).getPath("/");
                    if (Files.exists(root.resolve("fabric.mod.json")))
                        loader.mods.add(new ModContainer(root));
                }
            }
        }
        instance = loader;
        return loader;
    }

    public Path getGameDir() { return gameDir; }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    public Collection<ModContainer> getAllMods() { return Collections.unmodifiableList(mods); }

    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> mod.getMetadata().getId().equals(id));
    }

    /**
     * Creates the classes that the mods list under this entrypoint key, in mod order.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : mods)
            for (String name : mod.getMetadata().getEntrypoints(key))
                entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
        return entrypoints;
    }
}
