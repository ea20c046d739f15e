// Stand-in for Minecraft's PoseStack: the transform an item is drawn with.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4587 {
    final Matrix4f pose = new Matrix4f();

    public void method_22905(float x, float y, float z) {
        pose.scale(x, y, z);
    }
}
