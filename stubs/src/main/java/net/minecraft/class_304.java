// Stand-in for Minecraft's KeyMapping and its Category: a named key with a count of clicks not yet
// consumed.
package net.minecraft;

public class class_304 {
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }

    public final String name;
    public final int key;
    public final class_11900 category;
    private int clicks;

    public class_304(String name, class_3675.class_307 type, int key, class_11900 category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean method_1436() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public boolean method_1417(class_11908 event) {
        return event.key() == key;
    }

    void click() {
        clicks++;
    }
}
