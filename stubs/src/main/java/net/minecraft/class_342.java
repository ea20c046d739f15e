// Stand-in for Minecraft's EditBox: its value goes to the responder on every change; setting the
// value puts the caret at its end; type enters text one character at a time at the caret, and caret
// moves it, as a player would.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String value = "";
    private int caret;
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
        caret = this.value.length();
        if (responder != null) responder.accept(this.value);
    }

    public String method_1882() {
        return value;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (editable && value.length() < maxLength) {
                value = value.substring(0, caret) + c + value.substring(caret++);
                if (responder != null) responder.accept(value);
            }
        }
    }

    public void caret(int position) {
        caret = position;
    }

    @Override
    void render(class_332 graphics) {
        graphics.method_27535(null, class_2561.method_43470(value), 0, 0, 0xFFE0E0E0);
    }
}
