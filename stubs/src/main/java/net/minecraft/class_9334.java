// Stand-in for Minecraft's DataComponents: the components the mod reads.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>();
    public static final class_9331<class_8053> field_49607 = new class_9331<>();
    public static final class_9331<class_9304> field_49633 = new class_9331<>();
}
