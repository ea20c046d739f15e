// Stand-in for Minecraft's AbstractWidget: a label and the active flag; drawn as its label.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    void render(class_332 graphics) {
        graphics.method_27534(null, message, 0, 0, 0xFFFFFFFF);
    }
}
