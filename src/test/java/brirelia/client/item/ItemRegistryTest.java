/*
 * Unit tests of ItemRegistry scale detection and ModConfig.normalize on a plain ModConfig, with no
 * loader or client. They cover name rules, type rules for listed items, Punch bows and trims, how
 * the detection mode picks name and type rules, parsing and matching of custom entries from all
 * three config sources, and clamping of out-of-range values.
 */
package brirelia.client.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import brirelia.config.ModConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8053;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/** Valuable-item detection: name and type rules, detection modes, custom entries, clamping. */
class ItemRegistryTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from default values.
     */
    private final ModConfig cfg = new ModConfig();

    static class_1799 stack(String path) {
        return new class_1799(new class_1792(class_2960.method_60655("minecraft", path)));
    }

    /**
     * Sets the custom name component that the name rules read.
     */
    static class_1799 named(class_1799 stack, String name) {
        return stack.with(class_9334.field_49631, class_2561.method_43470(name));
    }

    private float scale(class_1799 stack) {
        return ItemRegistry.computeScale(stack, cfg);
    }

    @Test
    void nameRulesMatchCaseSensitivelyInWrittenOrder() {
        cfg.compressedMiningTokenScale = 3f;
        cfg.miningTokenScale = 1.5f;
        cfg.dashSwordScale = 2.5f;
        // "Compressed Mining Token" also contains "Mining Token" yet gets 3, not 1.5, so the
        // compressed rule is checked first.
        assertEquals(3f, scale(named(stack("paper"), "Compressed Mining Token")));
        assertEquals(1.5f, scale(named(stack("paper"), "Mining Token x3")));
        assertEquals(2.5f, scale(named(stack("paper"), "Strike Sword and Dash Sword")));
        // The lower-case name does not match, so name rules are case-sensitive and the scale stays
        // 1.
        assertEquals(1f, scale(named(stack("paper"), "dash sword")));
        assertFalse(ItemRegistry.isValuable(stack("paper"), cfg));
    }

    @Test
    void typeRulesCoverTheListedItemsPunchBowsAndTrims() {
        cfg.bowPunch2Scale = 3f;
        assertEquals(2f, scale(new class_1799(class_1802.field_22022)));
        assertEquals(1.8f, scale(new class_1799(class_1802.field_8281)));
        assertEquals(1f, scale(new class_1799(class_1802.field_8102)));
        class_9304 power = new class_9304().with(class_2960.method_60655("minecraft", "power"), 5);
        assertEquals(1f, scale(new class_1799(class_1802.field_8102).with(class_9334.field_49633, power)));
        // The returned value is ignored, so the next stack relies on with adding punch to the same
        // component, which then holds power 5 and punch 1 and scores 3.
        power.with(class_2960.method_60655("minecraft", "punch"), 1);
        assertEquals(3f, scale(new class_1799(class_1802.field_8102).with(class_9334.field_49633, power)));
        // Any armor trim component is enough for the chestplate to get 1.8.
        assertEquals(1.8f, scale(stack("diamond_chestplate").with(class_9334.field_49607, new class_8053())));
    }

    @Test
    void detectionModeChoosesTheRulesWithNameBeforeType() {
        cfg.voidSwordScale = 3f;
        class_1799 namedObsidian = named(new class_1799(class_1802.field_8281), "Void Sword");
        // In the default mode the name rule wins over obsidian's own 1.8.
        assertEquals(3f, scale(namedObsidian));
        cfg.detectionMode = ModConfig.DetectionMode.TYPE;
        assertEquals(1.8f, scale(namedObsidian));
        cfg.detectionMode = ModConfig.DetectionMode.NAME;
        assertEquals(3f, scale(namedObsidian));
        // Name mode ignores type rules, so unnamed obsidian scores 1.
        assertEquals(1f, scale(new class_1799(class_1802.field_8281)));
        cfg.enabled = false;
        assertEquals(1f, scale(namedObsidian));
    }

    @Test
    void customEntriesParseInOrderAndMatchIdPathOrName() {
        // "bad" has no scale and "stone;x" no number, so both are skipped; the id is lower-cased,
        // 9 is clamped to 4, and 0.01 to 0.1. "yes" is not read as true, so gravel is not
        // lockable.
        cfg.customItems = List.of("bad", "stone;x", "Minecraft:Dirt;9", "gravel;0.01;yes", "god pick;1.5");
        ModConfig.CustomItemConfig removed = new ModConfig.CustomItemConfig();
        removed.item = "sand";
        removed.remove = true;
        ModConfig.CustomItemConfig clay = new ModConfig.CustomItemConfig();
        clay.item = "clay";
        clay.lockable = false;
        cfg.customItemEntries = List.of(removed, clay);
        cfg.customItemEntry3 = "dirt;2;true";

        // Strings come first, then structured entries (removed sand skipped, clay at its default
        // scale 2), then customItemEntry3 last.
        assertEquals(List.of(new ItemRegistry.CustomItemEntry("minecraft:dirt", 4f, true),
                new ItemRegistry.CustomItemEntry("gravel", 0.1f, false),
                new ItemRegistry.CustomItemEntry("god pick", 1.5f, true),
                new ItemRegistry.CustomItemEntry("clay", 2f, false),
                new ItemRegistry.CustomItemEntry("dirt", 2f, true)), ItemRegistry.getCustomEntries(cfg));
        // Dirt matches both minecraft:dirt at 4 and dirt at 2; the earlier entry wins.
        assertEquals(4f, scale(stack("dirt")));
        assertEquals(0.1f, scale(stack("gravel")));
        // "god pick" matches the name "The GOD Pick", so custom entries ignore case and match part
        // of the name.
        assertEquals(1.5f, scale(named(stack("iron_pickaxe"), "The GOD Pick")));
        assertEquals(1f, scale(stack("sand")));
    }

    @Test
    void normalizeClampsScalesAndDropsRemovedEntries() {
        cfg.dashSwordScale = 9f;
        cfg.woodTokenScale = Float.NaN;
        ModConfig.CustomItemConfig low = new ModConfig.CustomItemConfig();
        low.scale = -2f;
        ModConfig.CustomItemConfig removed = new ModConfig.CustomItemConfig();
        removed.remove = true;
        cfg.customItemEntries.add(removed);
        cfg.customItemEntries.add(null);
        cfg.customItemEntries.add(low);
        // normalize clamps 9 to the maximum 4, replaces NaN with 1, drops the removed and null
        // entries and raises -2 to 0.1.
        cfg.normalize();
        assertEquals(4f, cfg.dashSwordScale);
        assertEquals(1f, cfg.woodTokenScale);
        assertEquals(List.of(low), cfg.customItemEntries);
        assertEquals(0.1f, low.scale);
        assertTrue(ItemRegistry.isValuable(new class_1799(class_1802.field_8137), cfg));
    }
}
