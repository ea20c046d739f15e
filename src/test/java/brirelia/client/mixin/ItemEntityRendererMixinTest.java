/*
 * Renders dropped items in each render mode and compares the scale drawn for each entity. A
 * valuable ender pearl at 9 blocks and two dirt stacks at distances 2 and about 2.24 show which
 * items each mode shrinks, hides or keeps.
 */
package brirelia.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brirelia.config.ModConfig;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Dropped items as each render mode draws them: valuable ender pearl, dirt near and far. */
class ItemEntityRendererMixinTest {
    @TempDir
    Path dir;

    /**
     * Returns scales in mc.items order; null means the entity was not drawn.
     */
    private static List<Float> frame(class_310 mc) {
        Map<class_1542, Float> drawn = mc.renderFrame();
        return mc.items.stream().map(drawn::get).toList();
    }

    @Test
    void eachRenderModeResizesHidesOrKeepsDroppedItems() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        class_1792 dirt = new class_1792(class_2960.method_60655("minecraft", "dirt"));
        mc.items.add(new class_1542(new class_1799(class_1802.field_8634), new class_243(9, 0, 0)));
        mc.items.add(new class_1542(new class_1799(dirt), new class_243(0, 2, 0)));
        mc.items.add(new class_1542(new class_1799(dirt), new class_243(0, 2, 1)));
        ModConfig cfg = ModConfig.get();

        // With modify mode off and the Vanilla render mode, all three draw at 1.
        assertEquals(List.of(1f, 1f, 1f), frame(mc));
        cfg.modifyModeActive = true;
        assertEquals(List.of(1.8f, 1f, 1f), frame(mc));
        cfg.renderMode = ModConfig.RenderMode.PERFORMANCE;
        // Performance shrinks ordinary items to 0.1, and Ultra Performance hides them, while the
        // valuable pearl keeps 1.8 even at 9 blocks.
        assertEquals(List.of(1.8f, 0.1f, 0.1f), frame(mc));
        cfg.renderMode = ModConfig.RenderMode.ULTRA_PERFORMANCE;
        assertEquals(Arrays.asList(1.8f, null, null), frame(mc));
        cfg.renderMode = ModConfig.RenderMode.NEAR_ONLY;
        // Near Only keeps the dirt at distance 2 and hides the one at about 2.24.
        assertEquals(Arrays.asList(1.8f, 1f, null), frame(mc));
        cfg.modifyModeActive = false;
        // Without modify mode the pearl drops back to 1, but Near Only still hides the far dirt.
        assertEquals(Arrays.asList(1f, 1f, null), frame(mc));
    }
}
