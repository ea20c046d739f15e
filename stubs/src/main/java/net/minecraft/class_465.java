// Stand-in for Minecraft's AbstractContainerScreen: an inventory or container screen.
package net.minecraft;

import net.fabricmc.loader.Mixins;

public class class_465 extends class_437 {
    public class_465(class_2561 title) {
        super(title);
    }

    @Override
    public boolean keyPressed(class_11908 event) {
        return Boolean.TRUE.equals(Mixins.call(class_465.class, "keyPressed", true, () -> super.keyPressed(event), event));
    }
}
