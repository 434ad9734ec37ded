// Stand-in for Minecraft's client main: starts the client in a world (player present, no screen),
// calls the mods' `main` then `client` entrypoints, then reads one command a line from standard
// input and runs one client tick after each:
//   show        prints the open screen: its title and what it draws
//   click X Y   clicks that point of the open screen
//   type TEXT   types TEXT into the focused field
//   key NAME    presses a key (G, F6, ESCAPE, BACKSPACE...): with a screen open it goes to the
//               screen; in the world ESCAPE opens the pause menu and any other key is held down
//               during the next tick, then let go for one more tick
//   quit        exits (so does the end of the input)
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_437;

public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length >= 2 && args[0].equals("--gameDir") ? args[1] : "").toAbsolutePath();
        FabricLoader loader = FabricLoader.load(gameDir);
        class_310 client = new class_310(gameDir);
        for (ModInitializer entrypoint : loader.getEntrypoints("main", ModInitializer.class))
            entrypoint.onInitialize();
        for (ClientModInitializer entrypoint : loader.getEntrypoints("client", ClientModInitializer.class))
            entrypoint.onInitializeClient();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                run(client, line.trim().split(" ", 2));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            if (!client.method_22683().heldKeys.isEmpty()) {
                client.method_22683().heldKeys.clear();
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
        }
    }

    private static void run(class_310 client, String[] command) {
        class_437 screen = client.field_1755;
        String arg = command.length > 1 ? command[1] : "";
        if (command[0].equals("key")) {
            int keyCode = class_3675.method_15981("key.keyboard." + arg.toLowerCase(Locale.ROOT)).method_1444();
            if (screen != null)
                screen.method_25404(keyCode, 0, 0);
            else if (keyCode == 256)
                client.method_1507(new class_433());
            else
                client.method_22683().heldKeys.add(keyCode);
        } else if (command[0].isEmpty()) {
            return;
        } else if (screen == null) {
            System.out.println("No screen is open (in the world).");
        } else if (command[0].equals("show")) {
            StringBuilder out = new StringBuilder("Screen: " + screen.method_25440().getString() + "\n");
            screen.method_25394(new class_332(out), 0, 0, 0f);
            System.out.print(out);
        } else if (command[0].equals("click")) {
            String[] point = arg.split(" ");
            screen.method_25402(Double.parseDouble(point[0]), Double.parseDouble(point[1]), 0);
        } else if (command[0].equals("type")) {
            for (char chr : arg.toCharArray())
                screen.method_25400(chr, 0);
        } else {
            System.out.println("Unknown command: " + command[0]);
        }
    }
}
