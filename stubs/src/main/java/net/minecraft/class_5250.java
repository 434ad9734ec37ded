// Stand-in for Minecraft's MutableText: a literal string with an optional colour of its own.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String string;
    private Integer color;

    class_5250(String string) {
        this.string = string;
    }

    public class_5250 method_54663(int color) {
        this.color = color;
        return this;
    }

    @Override
    public String getString() { return string; }

    Integer color() { return color; }
}
