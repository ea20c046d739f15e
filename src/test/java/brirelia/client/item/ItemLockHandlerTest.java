/*
 * Tests of the item lock through the loaded client: Q on the held stack with the lock on and off,
 * which stacks count as locked, the chat warning and the Locked tooltip line. The second test sets
 * config fields directly instead of pressing L, so no toggle message enters chat.
 */
package brirelia.client.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_L;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_Q;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brirelia.config.ModConfig;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

/** Item lock: Q on the held item, the lock rules and the tooltip line. */
class ItemLockHandlerTest {
    @TempDir
    Path dir;

    @Test
    void lockedItemStaysWithAWarningAndOthersDrop() throws Exception {
        // With the lock still off, the first Q drops obsidian, giving one item entity.
        class_310 mc = FabricLoader.start(dir);
        mc.field_1724.hold(new class_1799(class_1802.field_8281));
        mc.press(GLFW_KEY_Q);
        assertEquals(1, mc.items.size());

        mc.press(GLFW_KEY_L);
        class_1799 obsidian = new class_1799(class_1802.field_8281);
        mc.field_1724.hold(obsidian);
        // The lock is on and obsidian is a built-in valuable, so Q is cancelled: the same stack
        // stays in hand, not emptied, no entity is added and chat warns.
        mc.press(GLFW_KEY_Q);
        assertEquals(1, mc.items.size());
        assertSame(obsidian, mc.field_1724.method_6047());
        assertFalse(obsidian.method_7960());
        assertEquals(List.of("Item Lock: ON", "Item Lock: Obsidian is locked."), mc.field_1705.method_1743().lines());

        mc.field_1724.hold(ItemRegistryTest.stack("dirt"));
        // Dirt matches no rule, so it drops even with the lock on, making two entities and
        // emptying the hand.
        mc.press(GLFW_KEY_Q);
        assertEquals(2, mc.items.size());
        assertTrue(mc.field_1724.method_6047().method_7960());
    }

    @Test
    void builtInItemsAlwaysLockCustomOnesOnlyWhenLockableAndMessagesFollowTheirSwitches() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        ModConfig cfg = ModConfig.get();
        cfg.itemLockEnabled = true;
        // The third field false makes dirt valuable but not lockable; stone has no third field and
        // is locked, so lockable defaults to true.
        cfg.customItems.add("dirt;3;false");
        cfg.customItems.add("stone;3");
        class_1799 obsidian = new class_1799(class_1802.field_8281);
        assertTrue(ItemRegistry.isLocked(obsidian, cfg));
        assertTrue(ItemRegistry.isValuable(ItemRegistryTest.stack("dirt"), cfg));
        assertFalse(ItemRegistry.isLocked(ItemRegistryTest.stack("dirt"), cfg));
        assertTrue(ItemRegistry.isLocked(ItemRegistryTest.stack("stone"), cfg));

        List<class_2561> tooltip = obsidian.tooltip();
        assertEquals("Locked", tooltip.get(1).getString());
        assertEquals(0xFFD700, ((class_5250) tooltip.get(1)).style().color());
        cfg.showLockTooltip = false;
        assertEquals(1, obsidian.tooltip().size());

        cfg.showLockChatMessage = false;
        mc.field_1724.hold(obsidian);
        // The lock was enabled by setting the field, so chat stays empty: the blocked drop adds no
        // entity, and with showLockChatMessage off no warning is posted.
        mc.press(GLFW_KEY_Q);
        assertTrue(mc.items.isEmpty());
        assertTrue(mc.field_1705.method_1743().lines().isEmpty());
    }
}
