// Stand-in for Fabric Loader's ModContainer: a mod's metadata and the files of its jar or folder.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public class ModContainer {
    private final Path root;
    private final ModMetadata metadata;

    ModContainer(Path root) throws IOException {
        this.root = root;
        this.metadata = new ModMetadata(Files.readString(root.resolve("fabric.mod.json")));
    }

    public ModMetadata getMetadata() { return metadata; }

    public Optional<Path> findPath(String file) {
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }
}
