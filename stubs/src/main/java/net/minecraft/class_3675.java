// Stand-in for Minecraft's InputUtil: the keyboard keys by translation key ("key.keyboard.g") and
// by GLFW key code, and which keys the window holds down.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3675 {
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final Map<Integer, class_306> BY_CODE = new HashMap<>();

    static {
        // Only letters, digits, F1 to F12, Escape, Backspace, Space and Enter are known, so other
        // key names throw here.
        for (char c = 'a'; c <= 'z'; c++)
            add(String.valueOf(c), Character.toUpperCase(c), String.valueOf(Character.toUpperCase(c)));
        for (char c = '0'; c <= '9'; c++)
            add(String.valueOf(c), c, String.valueOf(c));
        for (int i = 1; i <= 12; i++)
            add("f" + i, 289 + i, "F" + i);
        add("escape", 256, "Escape");
        add("backspace", 259, "Backspace");
        add("space", 32, "Space");
        add("enter", 257, "Enter");
    }

    private static void add(String name, int code, String label) {
        class_306 key = new class_306("key.keyboard." + name, code, label);
        BY_NAME.put(key.translationKey, key);
        BY_CODE.put(code, key);
    }

    public static class_306 method_15981(String translationKey) {
        class_306 key = BY_NAME.get(translationKey);
        if (key == null)
            throw new IllegalArgumentException("Unknown key name: " + translationKey);
        return key;
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        // An unmapped code gets a new unknown key each time; the game returns one shared key.
        return BY_CODE.getOrDefault(keyCode, new class_306("key.keyboard.unknown", -1, "Unknown"));
    }

    public static boolean method_15987(long handle, int keyCode) {
        class_1041 window = class_310.method_1551().method_22683();
        return window.method_4490() == handle && window.heldKeys.contains(keyCode);
    }

    public static class class_306 {
        private final String translationKey;
        private final int code;
        private final String label;

        class_306(String translationKey, int code, String label) {
            this.translationKey = translationKey;
            this.code = code;
            this.label = label;
        }

        public int method_1444() { return code; }

        public String method_1441() { return translationKey; }

        public class_2561 method_27445() { return class_2561.method_43470(label); }
    }
}
