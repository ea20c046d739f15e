/*
 * Resizes or hides dropped items. The extraction hook works out a scale for each entity from the
 * config, the valuable check, the render mode and the entity's distance to the player, then stores
 * it keyed by render state. The submit hook reads that value back, cancels the render for 0 and
 * otherwise scales the pose stack. Extraction must run before submit for a given state, and a
 * state with no stored value renders unchanged.
 */
package brirelia.client.mixin;

import java.util.WeakHashMap;

import brirelia.ModifyBiggerItems;
import brirelia.client.item.ItemRegistry;
import brirelia.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The scale for each dropped item is computed when its render state is extracted,
 * stored per ItemEntityRenderState in a WeakHashMap, and applied (or the item
 * hidden) when the state is submitted for rendering.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public abstract class ItemEntityRendererMixin {

    /**
     * Scale per render state; 0 means the item is hidden.
     * WeakHashMap lets entries go away when states are released.
     */
    private static final WeakHashMap<class_10039, float[]> STATE_MAP = new WeakHashMap<>();

    @Inject(
            method = "extractRenderState",
            at = @At("TAIL")
    )
    private void captureStack(class_1542 entity, class_10039 state, float tickDelta, CallbackInfo ci) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        class_1799 stack = entity.method_6983();

        float scale = 1f;
        boolean valuable = ItemRegistry.isValuable(stack, cfg);

        // This default applies when there is no player. In NEAR_ONLY mode, a non-valuable item
        // then stays visible only if nearOnlyDistance is about 1000 or more.
        float distSq = 999999f;
        class_310 client = class_310.method_1551();

        if (client.field_1724 != null) {
            class_243 eyePos = entity.method_73189();
            class_243 playerPos = client.field_1724.method_73189();

            double dx = eyePos.field_1352 - playerPos.field_1352;
            double dy = eyePos.field_1351 - playerPos.field_1351;
            double dz = eyePos.field_1350 - playerPos.field_1350;

            // The squared distance is compared with the squared limit, which avoids a square root.
            // An offset of 3, 0, 4 gives 25, which a limit of 5 still shows.
            distSq = (float) (dx * dx + dy * dy + dz * dz);
        }

        // In every mode, a valuable item gets computeScale when modify mode is on, which is at
        // least 0.1 and so never hides it, and gets 1 when modify mode is off.
        switch (cfg.renderMode) {
            case VANILLA -> {
                // In Vanilla mode no items are hidden; they are only resized.

                if (cfg.modifyModeActive)
                    scale = valuable ? ItemRegistry.computeScale(stack, cfg) : 1f;
                else
                    scale = 1f;
            }
                
            // nonValuableSmallScale is used without clamping, so a configured 0 hides ordinary
            // items here as well.
            case PERFORMANCE -> {
                if (valuable)
                    scale = cfg.modifyModeActive ? ItemRegistry.computeScale(stack, cfg) : 1f;
                else
                    scale = cfg.nonValuableSmallScale;
            }

            case ULTRA_PERFORMANCE -> {
                if (valuable)
                    scale = cfg.modifyModeActive ? ItemRegistry.computeScale(stack, cfg) : 1f;
                else
                    scale = 0f;
            }
                
            case NEAR_ONLY -> {
                if (valuable)
                    scale = cfg.modifyModeActive ? ItemRegistry.computeScale(stack, cfg) : 1f;
                else {
                    float maxDist = cfg.nearOnlyDistance;
                    // Ordinary items within nearOnlyDistance render at normal size; items farther
                    // away get 0 and are hidden.
                    scale = distSq <= (maxDist * maxDist) ? 1f : 0f;
                }
            }
        }

        // A fresh one-element array replaces any earlier value for this state, so a reused state
        // always carries the latest scale.
        STATE_MAP.put(state, new float[] { scale });
    }

    @Inject(
            method = "submit(" +
                    "Lnet/minecraft/client/renderer/entity/state/ItemEntityRenderState;" +
                    "Lcom/mojang/blaze3d/vertex/PoseStack;" +
                    "Lnet/minecraft/client/renderer/SubmitNodeCollector;" +
                    "Lnet/minecraft/client/renderer/state/CameraRenderState;" +
                    ")V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void applyScale(class_10039 state, class_4587 matrices, class_11659 submitNodeCollector, class_12075 cameraRenderState, CallbackInfo ci) {
        float[] stored = STATE_MAP.get(state);
        if (stored == null)
            return;

        float scale = stored[0];
        // 0 marks a hidden item, and cancelling at HEAD skips vanilla's whole submit for it.
        if (scale == 0) {
            ci.cancel();
            return;
        }

        // Scaling is skipped at 1, so normal items leave the pose untouched.
        if (scale != 1) {
            matrices.method_22905(scale, scale, scale);
        }
    }
}
