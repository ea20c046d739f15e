package brirelia.client.mixin;

import brirelia.ModifyBiggerItems;
import brirelia.client.item.ItemLockHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Item Lock: dropping the held item (Q) is cancelled before anything leaves the hand when
 * ItemLockHandler reports the held stack as locked.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class ItemLockMixin {

    @Inject(method = "drop", at = @At("HEAD"), cancellable = true)
    private void brirelia$lockDrop(boolean fullStack, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        if (client == null) return;

        if (ItemLockHandler.tryDrop(client.field_1724.method_6047(), ModifyBiggerItems.getConfig())) {
            cir.setReturnValue(false);
        }
    }
}
