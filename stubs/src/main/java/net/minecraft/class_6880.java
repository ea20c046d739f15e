// Stand-in for Minecraft's Holder: a reference to a registered value, printed with its id.
package net.minecraft;

public record class_6880<T>(T value) {
}
