package brirelia.client.mixin;

import brirelia.keybind.KeybindHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles config hotkeys while an inventory/container screen is open.
 *
 * Key events go to the open screen instead of the normal key bindings, so the
 * single-tap toggle/cycle hotkeys are checked here against the key event.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class InventoryKeybindMixin {

    /**
     * Runs after the screen's own key handling, whatever that returned, and leaves the result
     * unchanged.
     */
    @Inject(method = "keyPressed", at = @At("TAIL"))
    private void brirelia$hotkeys(class_11908 event, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        if (client == null) return;

        // Only the first matching binding fires, so two actions on one key never both run.
        // Bindings that are still null are skipped.
        if (KeybindHandler.keyItemLock != null && KeybindHandler.keyItemLock.method_1417(event)) KeybindHandler.toggleItemLock(client);
        else if (KeybindHandler.keyModifyMode != null && KeybindHandler.keyModifyMode.method_1417(event)) KeybindHandler.toggleModifyMode(client);
        else if (KeybindHandler.keyRenderMode != null && KeybindHandler.keyRenderMode.method_1417(event)) KeybindHandler.cycleRenderMode(client);
        else if (KeybindHandler.keyDetectionMode != null && KeybindHandler.keyDetectionMode.method_1417(event)) KeybindHandler.cycleDetectionMode(client);
    }
}
