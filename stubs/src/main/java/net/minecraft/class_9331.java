// Stand-in for Minecraft's DataComponentType: a key for a stack's component.
package net.minecraft;

public final class class_9331<T> {
}
