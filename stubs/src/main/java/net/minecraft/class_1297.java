// Stand-in for Minecraft's Entity: a position in the world.
package net.minecraft;

public class class_1297 {
    public class_243 position;

    protected class_1297(class_243 position) {
        this.position = position;
    }

    public class_243 method_73189() {
        return position;
    }
}
