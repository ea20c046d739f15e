// Stand-in for Minecraft's ItemStack: an item, a count and data components. Its tooltip is the
// name and then the lines that ItemTooltipCallback handlers add.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    public int count = 1;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    public <T> class_1799 with(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }

    /** The custom name, else the item's name. */
    public class_2561 method_7954() {
        class_2561 name = method_58694(class_9334.field_49631);
        return name != null ? name : class_2561.method_43470(item.name());
    }

    public class_1799 split(int amount) {
        class_1799 part = new class_1799(item);
        part.components.putAll(components);
        // amount is not capped at count as the game caps it, so count can go negative.
        part.count = amount;
        count -= amount;
        return part;
    }

    public List<class_2561> tooltip() {
        List<class_2561> lines = new ArrayList<>(List.of(method_7954()));
        for (ItemTooltipCallback handler : ItemTooltipCallback.EVENT.handlers) {
            // Handlers get a null context, unlike the game, which passes a tooltip context.
            handler.getTooltip(this, null, class_1836.field_41070, lines);
        }
        return lines;
    }
}
