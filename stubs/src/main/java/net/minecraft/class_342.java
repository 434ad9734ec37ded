// Stand-in for Minecraft's TextFieldWidget: typed characters go to the end, BACKSPACE takes the
// last one away.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) { this.text = text; }

    public String method_1882() { return text; }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 259 || text.isEmpty())
            return false;
        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Any character is added, without limit; the game filters characters and caps the length,
        // at 32 by default.
        text += chr;
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.widget("text field", this, class_2561.method_43470(text));
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
