// Stand-in for Fabric Loader's launcher. It starts real Mixin with the mixin configs that the
// fabric.mod.json files on the class path name, then runs the stand-in game's main in a class
// loader of its own that passes every game and mod class through the Mixin transformer.
// Start: java -cp <class path> net.fabricmc.loader.launch.Launcher [--gameDir DIR]
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Launcher extends ClassLoader {
    /** Classes of these packages come from the class path as they are, shared with this launcher. */
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "com.google.gson.", "org.slf4j.", "net.fabricmc.loader.launch.");
    static final Launcher LOADER = new Launcher();

    private Launcher() {
        super(Launcher.class.getClassLoader());
    }

    public static void main(String[] args) throws Throwable {
        Thread.currentThread().setContextClassLoader(LOADER);
        MixinBootstrap.init();
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("mixins"))
                    for (JsonElement config : json.getAsJsonArray("mixins"))
                        Mixins.addConfiguration(config.getAsString());
            }
        }
        // Mixin applies its configs only once the environment has reached the DEFAULT phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        LOADER.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The bytes of a class as the class path holds it, or null. */
    static byte[] classBytes(String name) throws IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = null;
                try {
                    if (PARENT_FIRST.stream().noneMatch(name::startsWith))
                        bytes = classBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null)
                    return super.loadClass(name, resolve);
                bytes = MixinService.transformer().transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve)
                resolveClass(loaded);
            return loaded;
        }
    }
}
