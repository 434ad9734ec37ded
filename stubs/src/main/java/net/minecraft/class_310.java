// Stand-in for Minecraft's game client (MinecraftClient): the player, the open screen, the HUD, the
// resource packs of the game folder, textures, toasts and the window. Screens get a 640x360 GUI.
package net.minecraft;

import java.nio.file.Path;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724 = new class_746();
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    private final class_3283 resourcePackManager;
    private final class_1060 textureManager = new class_1060();
    private final class_374 toastManager = new class_374();
    private final class_1041 window = new class_1041();

    public class_310(Path gameDir) {
        this.resourcePackManager = new class_3283(gameDir.resolve("resourcepacks"));
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null)
            screen.method_25423(this, 640, 360);
    }

    public class_3283 method_1520() { return resourcePackManager; }

    public void method_1521() {
        System.out.println("[resources] reloaded, enabled packs: " + resourcePackManager.method_29210());
    }

    public class_1060 method_1531() { return textureManager; }

    public class_374 method_1566() { return toastManager; }

    public class_1041 method_22683() { return window; }
}
