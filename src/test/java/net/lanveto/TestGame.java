package net.lanveto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A game folder with seven mod jars (one with an empty description, one without an icon) and
 * three resource packs (a folder, a .zip, one without pack.png), the stand-in loader and client
 * on it, and the mod's client entrypoint run. Screens are driven as a player would: by what
 * they draw.
 */
final class TestGame {
    final Path dir;
    final class_310 client;

    TestGame(Path dir) throws Exception {
        this.dir = dir;
        Files.createDirectories(dir.resolve("mods"));
        String[][] mods = {{"iris", "Iris Shaders", "Shaders"}, {"journeymap", "JourneyMap", "Live map"},
                {"lithium", "Lithium", "Faster logic"}, {"minimap", "Minimap", "A minimap"},
                {"sodium", "Sodium", "Faster rendering"}, {"worldmap", "World Map", "A world map"}, {"quiet", "Quiet", ""}};
        for (String[] mod : mods) {
            String icon = mod[0].equals("worldmap") ? "" : ", \"icon\": \"icon.png\"";
            zip(dir.resolve("mods/" + mod[0] + "-1.0.jar"), "{\"id\": \"" + mod[0] + "\", \"name\": \"" + mod[1]
                    + "\", \"description\": \"" + mod[2] + "\"" + icon + "}", "fabric.mod.json");
        }
        String meta = "{\"pack\": {\"pack_format\": 55, \"description\": \"Pack\"}}";
        zip(dir.resolve("resourcepacks/Dark.zip"), meta, "pack.mcmeta");
        Files.createDirectories(dir.resolve("resourcepacks/Faithful"));
        Files.writeString(dir.resolve("resourcepacks/Faithful/pack.mcmeta"), meta);
        Files.write(dir.resolve("resourcepacks/Faithful/pack.png"), png());
        Files.createDirectories(dir.resolve("resourcepacks/Plain"));
        Files.writeString(dir.resolve("resourcepacks/Plain/pack.mcmeta"), meta);
        FabricLoader.load(dir);
        client = new class_310(dir);
        new LanveToClient().onInitializeClient();
    }

    /** A zip holding the given text under the name, and an icon.png beside it. */
    static void zip(Path file, String text, String name) throws IOException {
        Files.createDirectories(file.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes());
            zip.putNextEntry(new ZipEntry(name.equals("pack.mcmeta") ? "pack.png" : "icon.png"));
            zip.write(png());
        }
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    void open(class_437 screen) { client.method_1507(screen); }

    String title() { return client.field_1755.method_25440().getString(); }

    /** What the open screen draws, a line a thing. */
    String show() {
        StringBuilder out = new StringBuilder();
        client.field_1755.method_25394(new class_332(out), 0, 0, 0f);
        return out.toString();
    }

    /** Clicks just inside the first thing drawn whose line holds the fragment, e.g. a label in quotes. */
    void click(String fragment) {
        String line = show().lines().filter(l -> l.contains(fragment)).findFirst().orElseThrow(() -> new AssertionError(fragment + " not shown:\n" + show()));
        String[] point = line.replaceAll(".* at (\\d+),(\\d+).*", "$1 $2").split(" ");
        client.field_1755.method_25402(Integer.parseInt(point[0]) + 1, Integer.parseInt(point[1]) + 1, 0);
    }

    void type(String text) {
        for (char chr : text.toCharArray())
            client.field_1755.method_25400(chr, 0);
    }

    void key(int keyCode) { client.field_1755.method_25404(keyCode, 0, 0); }

    String config() throws IOException { return Files.readString(dir.resolve("config/switch.json")); }
}
