package brirelia.client.item;

import brirelia.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Item lock: locked items send a chat warning when the player
 * attempts to drop them.
 */
@Environment(EnvType.CLIENT)
public class ItemLockHandler {

    /**
     * Return true when the drop should be cancelled because the item is locked.
     *
     * This method only cancels and notifies the player. It does not move or remove
     * the item from the inventory.
     */
    public static boolean tryDrop(class_1799 stack, ModConfig cfg) {
        // With the lock disabled, nothing is cancelled and no message is sent.
        if (!cfg.itemLockEnabled) return false;

        if (ItemRegistry.isLocked(stack, cfg)) {
            if (cfg.showLockChatMessage) {
                // The warning is optional; the drop is cancelled either way.
                sendLockMessage(stack);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns a tooltip line for the item, or null if nothing should be shown.
     */
    public static class_2561 getTooltipLine(class_1799 stack, ModConfig cfg) {
        // Null means no line should be added, so callers must check for it.
        if (!cfg.itemLockEnabled || !cfg.showLockTooltip) return null;
        if (ItemRegistry.isLocked(stack, cfg)) {
            // Gold/Yellow Hex: #FFD700 -> 0xFFD700
            return class_2561.method_43470("Locked")
                    .method_27694(style -> style.method_36139(0xFFD700));
        }
        return null;
    }

    private static void sendLockMessage(class_1799 stack) {
        class_310 mc = class_310.method_1551();
        // If either client field is null the warning is skipped, but tryDrop still cancels the
        // drop.
        if (mc.field_1724 == null || mc.field_1705 == null) return;

        String itemName = stack.method_7954().getString();
        mc.field_1705.method_1743().method_1812(
                class_2561.method_43470("Item Lock: " + itemName + " is locked."));
    }
}
