// Stand-in for Minecraft's ItemEntityRenderState.
package net.minecraft;

public class class_10039 {
    public class_1799 stack;
}
