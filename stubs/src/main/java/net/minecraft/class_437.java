// Stand-in for Minecraft's Screen: widgets built by init at the window size, rendering, and Escape
// to close. button, editBox and render let a session use a screen as a player would.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.font;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        widgets.clear();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : widgets) {
            widget.render(graphics);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean keyPressed(class_11908 event) {
        if (event.key() != 256) return false; // Escape
        method_25419();
        return true;
    }

    /** The first button whose label starts with the given text. */
    public class_4185 button(String label) {
        return buttons(label).get(0);
    }

    public List<class_4185> buttons(String label) {
        return widgets.stream().filter(w -> w instanceof class_4185 && w.method_25369().getString().startsWith(label))
                .map(w -> (class_4185) w).toList();
    }

    public class_342 editBox() {
        return widgets.stream().filter(w -> w instanceof class_342).map(w -> (class_342) w).findFirst().orElseThrow();
    }

    /** Renders the screen once: what it drew, in order. */
    public List<String> render() {
        class_332 graphics = new class_332();
        method_25394(graphics, 0, 0, 0f);
        return graphics.drawn;
    }
}
