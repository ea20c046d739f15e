// Stand-in for Minecraft's EditBox: its value goes to the responder on every change; type enters
// text one character at a time, as a player would.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    public void method_1852(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) responder.accept(this.value);
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public String value() {
        return value;
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (editable && value.length() < maxLength) method_1852(value + c);
        }
    }

    @Override
    void render(class_332 graphics) {
        graphics.method_27535(null, class_2561.method_43470(value), 0, 0, 0xE0E0E0);
    }
}
