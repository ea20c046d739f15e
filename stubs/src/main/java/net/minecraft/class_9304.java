// Stand-in for Minecraft's ItemEnchantments: enchantments (by id) with their levels.
package net.minecraft;

import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

/**
 * Keys are holders of bare ids, unlike Minecraft's enchantment holders.
 */
public class class_9304 {
    private final Object2IntLinkedOpenHashMap<class_6880<class_2960>> levels = new Object2IntLinkedOpenHashMap<>();

    public class_9304 with(class_2960 enchantment, int level) {
        levels.put(new class_6880<>(enchantment), level);
        return this;
    }

    public Set<Object2IntMap.Entry<class_6880<class_2960>>> method_57539() {
        return levels.object2IntEntrySet();
    }
}
