// Stand-in for Minecraft's GameMenuScreen (the pause menu), with the "Mods" button that a mod list
// mod adds. Only "Back to Game" does something here.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        method_20543();
    }

    private void method_20543() {
        int x = field_22789 / 2 - 102;
        int y = field_22790 / 4 + 8;
        addButton("Back to Game", x, y, 204, b -> field_22787.method_1507(null));
        addButton("Advancements", x, y + 24, 98, b -> {});
        addButton("Statistics", x + 106, y + 24, 98, b -> {});
        addButton("Mods", x, y + 48, 204, b -> {});
        addButton("Options...", x, y + 72, 204, b -> {});
        addButton("Save and Quit to Title", x, y + 96, 204, b -> {});
    }

    private void addButton(String label, int x, int y, int width, class_4185.class_4241 onPress) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), onPress).method_46434(x, y, width, 20).method_46431());
    }
}
