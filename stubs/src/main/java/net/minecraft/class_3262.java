// Stand-in for Minecraft's ResourcePack: the files of a pack folder or .zip. A built-in pack has
// none here.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads the root files of a folder, or of a .zip kept open until close, resolving one name rather
 * than Minecraft's path segments.
 */
public class class_3262 implements AutoCloseable {
    private final FileSystem zip;
    private final Path root;

    class_3262(Path file) {
        try {
            this.zip = file != null && Files.isRegularFile(file) ? FileSystems.newFileSystem(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.root = zip != null ? zip.getPath("/") : file;
    }

    public class_7367<InputStream> method_14410(String name) {
        Path path = root == null ? null : root.resolve(name);
        return path != null && Files.isRegularFile(path) ? () -> Files.newInputStream(path) : null;
    }

    @Override
    public void close() throws IOException {
        if (zip != null)
            zip.close();
    }
}
