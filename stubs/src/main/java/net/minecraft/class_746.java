// Stand-in for Minecraft's LocalPlayer: holds a stack in the main hand and drops it (Q) into the
// world as an item entity at the player's position.
package net.minecraft;

import net.fabricmc.loader.Mixins;

public class class_746 extends class_1297 {
    private class_1799 mainHand = class_1799.field_8037;

    public class_746() {
        super(new class_243(0, 0, 0));
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public void hold(class_1799 stack) {
        mainHand = stack;
    }

    /** Drops one item of the held stack, or all of it; false when nothing was dropped. */
    public boolean drop(boolean fullStack) {
        return Boolean.TRUE.equals(Mixins.call(class_746.class, "drop", true, () -> {
            if (mainHand.method_7960()) return false;
            class_1799 dropped = mainHand.split(fullStack ? mainHand.count : 1);
            class_310.method_1551().items.add(new class_1542(dropped, position));
            return true;
        }, fullStack));
    }
}
