// Stand-in for Minecraft's KeyEvent: a GLFW key code with its scancode and modifiers.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
}
