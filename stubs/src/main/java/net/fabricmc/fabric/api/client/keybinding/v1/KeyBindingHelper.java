// Stand-in for Fabric API's key binding registration: adds the mapping to the client's list.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 mapping) {
        class_310.method_1551().keyMappings.add(mapping);
        return mapping;
    }
}
