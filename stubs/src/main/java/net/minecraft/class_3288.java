// Stand-in for Minecraft's ResourcePackProfile: one pack the game knows of.
package net.minecraft;

import java.nio.file.Path;

/**
 * Keeps a pack's id, its name and description as plain literal text, and the file or folder its
 * packs open from.
 */
public class class_3288 {
    private final String id;
    private final class_2561 displayName;
    private final class_2561 description;
    private final Path file;

    class_3288(String id, String displayName, String description, Path file) {
        this.id = id;
        this.displayName = class_2561.method_43470(displayName);
        this.description = class_2561.method_43470(description);
        this.file = file;
    }

    public String method_14463() { return id; }

    public class_2561 method_14457() { return displayName; }

    public class_2561 method_14459() { return description; }

    public class_3262 method_14458() { return new class_3262(file); }
}
