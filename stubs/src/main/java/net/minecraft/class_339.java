// Stand-in for Minecraft's ClickableWidget: a box with a message that reacts to a click inside it.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    private final class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_46419(int y) { this.y = y; }

    public int method_25364() { return field_22759; }

    public class_2561 method_25369() { return message; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button counts, with no active or visible check; the game takes only a left
        // click on an active, visible widget.
        if (mouseX < x || mouseY < y || mouseX >= x + field_22758 || mouseY >= y + field_22759)
            return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}
}
