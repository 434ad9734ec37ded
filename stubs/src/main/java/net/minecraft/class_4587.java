// Stand-in for Minecraft's MatrixStack: only an even scale, which the stand-in renderer applies to
// positions.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<Float> scales = new ArrayDeque<>();

    float scale() { return scales.isEmpty() ? 1f : scales.peek(); }

    public void method_22903() { scales.push(scale()); }

    public void method_22905(float x, float y, float z) {
        float top = scales.pop();
        scales.push(top * x);
    }

    public void method_22909() { scales.pop(); }
}
