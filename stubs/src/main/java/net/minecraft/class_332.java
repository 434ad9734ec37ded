// Stand-in for Minecraft's DrawContext, and the stand-in renderer: each draw call becomes one line
// of text (what, where, which colour) in the given buffer.
package net.minecraft;

import java.util.function.Function;

public class class_332 {
    private final StringBuilder out;
    private final class_4587 matrices = new class_4587();
    private boolean blurred;

    public class_332(StringBuilder out) {
        this.out = out;
    }

    private void draw(String what, int x, int y, String rest) {
        float s = matrices.scale();
        out.append(what).append(" at ").append((int) (x * s)).append(',').append((int) (y * s)).append(rest).append('\n');
    }

    private static String color(int color) { return String.format(" #%06X", color & 0xFFFFFF); }

    private static String quoted(class_2561 text, int color) {
        Integer own = text instanceof class_5250 literal ? literal.color() : null;
        return " \"" + text.getString() + "\"" + color(own != null ? own : color);
    }

    /** The game's blur behind a screen: a second one in the same frame throws, as in the game. */
    void blur() {
        if (blurred)
            throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        out.append("blurred background\n");
    }

    /** A widget of the stand-in GUI, such as a button or a text field, with its label. */
    void widget(String kind, class_339 widget, class_2561 label) {
        draw(kind, widget.method_46426(), widget.method_46427(),
                " " + widget.field_22758 + "x" + widget.field_22759 + quoted(label, 0xFFFFFF));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draw("fill", x1, y1, " to " + x2 + "," + y2 + String.format(" #%08X", color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        draw("border", x, y, " " + width + "x" + height + String.format(" #%08X", color));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        draw("centred text", centerX, y, quoted(text, color));
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_27534(renderer, class_2561.method_43470(text), centerX, y, color);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        draw("text", x, y, quoted(text, color));
        return x + text.getString().length() * 6;
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return method_27535(renderer, class_2561.method_43470(text), x, y, color);
    }

    public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        return method_25303(renderer, text.string(), x, y, color);
    }

    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 texture, int x, int y,
            float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draw("icon " + renderLayers.apply(texture).texture, x, y, " " + width + "x" + height);
    }

    public class_4587 method_51448() { return matrices; }
}
