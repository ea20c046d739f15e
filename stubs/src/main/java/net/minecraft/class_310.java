// Stand-in for Minecraft's client (Minecraft): one player in a world of dropped items, the open
// screen, chat and the key mappings. A key press goes to the open screen, else clicks every key
// mapping bound to that key; the end of a tick fires END_CLIENT_TICK; a frame renders every
// dropped item through the item entity renderer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724 = new class_746();
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    public final class_327 font = new class_327();
    public final List<class_304> keyMappings = new ArrayList<>();
    public final List<class_1542> items = new ArrayList<>();
    private final class_916 itemRenderer = new class_916();
    private final class_304 keyDrop = new class_304("key.drop", class_3675.class_307.field_1668, 81,
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "inventory")));

    public class_310() {
        instance = this;
        keyMappings.add(keyDrop);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen (null closes it) at a window of 427 by 240. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    /** Presses a key (a GLFW key code), then runs one tick. */
    public void press(int key) {
        if (field_1755 != null) {
            field_1755.keyPressed(new class_11908(key, 0, 0));
        } else {
            for (class_304 mapping : keyMappings) {
                if (mapping.key == key) mapping.click();
            }
        }
        tick();
    }

    public void tick() {
        while (keyDrop.method_1436()) {
            field_1724.drop(false);
        }
        for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers) {
            handler.onEndTick(this);
        }
    }

    /** Renders one frame: the scale each dropped item is drawn at; hidden items are left out. */
    public Map<class_1542, Float> renderFrame() {
        class_11659 collector = new class_11659();
        Map<class_1542, Float> drawn = new LinkedHashMap<>();
        for (class_1542 item : items) {
            class_10039 state = new class_10039();
            itemRenderer.extractRenderState(item, state, 1f);
            itemRenderer.submit(state, new class_4587(), collector, new class_12075());
            if (collector.submitted.containsKey(state)) drawn.put(item, collector.submitted.get(state));
        }
        return drawn;
    }
}
