/*
 * Decides how large an item stack should be rendered and whether it counts as locked. computeScale
 * tries the built-in name rules and then the built-in type rules, as the detection mode allows,
 * and then the config's custom entries. It returns the first result other than 1.0. isValuable and
 * isLocked both derive from that result. Custom entries are parsed again from the config on every
 * call, so nothing is cached, and every scale returned passes through clampScale.
 */
package brirelia.client.item;

import java.util.ArrayList;
import java.util.List;

import brirelia.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7923;
import net.minecraft.class_8053;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Central registry for item detection and scale resolution.
 *
 * ── Scale rules ──────────────────────────────────────────────────────────────
 * Items that do not match any valued entry keep their normal vanilla size.
 *
 * ── Item Lock ─────────────────────────────────────────────────────────────────
 * Items valued by the built-in name or type rules are locked, as are lockable custom entries.
 *
 * ── Detection mode ───────────────────────────────────────────────────────────
 * NAME : match by custom item name (legendary weapons, token variants)
 * TYPE : match by vanilla type + optional enchantment checks
 * BOTH : try NAME first, fall back to TYPE for vanilla items
 */
@Environment(EnvType.CLIENT)
public class ItemRegistry {

    /**
     * Custom entries from the config.
     *
     * matcher can be:
     * - full item id, e.g. "examplemod:thing"
     * - item path, e.g. "thing"
     * - part of the display name, e.g. "god thing"
     */
    @Environment(EnvType.CLIENT)
    public record CustomItemEntry(String matcher, float scale, boolean lockable) {
    }

    /**
     * Rebuilds the list on each call in this order: string entries, then structured entries, then
     * the eight fixed slots. Callers stop at the first match, so when several entries match the
     * same stack, the earlier one wins.
     */
    public static List<CustomItemEntry> getCustomEntries(ModConfig cfg) {
        List<CustomItemEntry> entries = new ArrayList<>();

        // String entries in the form "matcher;scale[;lockable]".
        for (String raw : cfg.customItems) addCustomEntry(entries, raw);

        // Structured config entries.
        for (ModConfig.CustomItemConfig custom : cfg.customItemEntries) addCustomEntry(entries, custom);

        // Fixed editor slots.
        addCustomEntry(entries, cfg.customItemEntry1);
        addCustomEntry(entries, cfg.customItemEntry2);
        addCustomEntry(entries, cfg.customItemEntry3);
        addCustomEntry(entries, cfg.customItemEntry4);
        addCustomEntry(entries, cfg.customItemEntry5);
        addCustomEntry(entries, cfg.customItemEntry6);
        addCustomEntry(entries, cfg.customItemEntry7);
        addCustomEntry(entries, cfg.customItemEntry8);

        return entries;
    }

    /**
     * Parses one "matcher;scale[;lockable]" string. For example, "examplemod:thing;2.5;false"
     * gives matcher "examplemod:thing", scale 2.5 and not lockable. "Thing;9" gives matcher
     * "thing", scale clamped to 4.0 and lockable. Blank strings, strings without a semicolon, and
     * unparsable scales such as "thing;big" add nothing.
     */
    private static void addCustomEntry(List<CustomItemEntry> entries, String raw) {
        try {
            if (raw == null || raw.isBlank()) return;

            String[] parts = raw.split(";");
            if (parts.length < 2) return;

            String matcher = parts[0].trim().toLowerCase();
            float scale = Float.parseFloat(parts[1].trim());
            // A missing third part means lockable. A present third part counts only when its text
            // is "true" in any case, so "yes" gives false. Any parts after the third are ignored.
            boolean lockable = parts.length < 3 || Boolean.parseBoolean(parts[2].trim());

            if (!matcher.isEmpty()) {
                entries.add(new CustomItemEntry(matcher, clampScale(scale), lockable));
            }
        } catch (Exception e) {
            // Invalid config entries are ignored.
        }
    }

    /**
     * Works like the string form, except that entries flagged remove are skipped and lockable is
     * copied from the config object.
     */
    private static void addCustomEntry(List<CustomItemEntry> entries, ModConfig.CustomItemConfig raw) {
        try {
            if (raw == null || raw.remove || raw.item == null || raw.item.isBlank()) return;

            String matcher = raw.item.trim().toLowerCase();
            if (!matcher.isEmpty()) {
                entries.add(new CustomItemEntry(matcher, clampScale(raw.scale), raw.lockable));
            }
        } catch (Exception e) {
            // Invalid config entries are ignored.
        }
    }

    /**
     * An item is valuable when some rule or entry produced a scale other than 1.0. A rule
     * configured to exactly 1.0 therefore leaves its items ordinary.
     */
    public static boolean isValuable(class_1799 stack, ModConfig cfg) {
        return computeScale(stack, cfg) != 1.0f;
    }

    /**
     * Built-in rules lock any item they scale away from 1.0. Custom entries lock only when they
     * are marked lockable, and they are matched without checking cfg.enabled or the detection
     * mode.
     */
    public static boolean isLocked(class_1799 stack, ModConfig cfg) {
        if (!cfg.itemLockEnabled) return false;

        // The built-in name and type rules only; a custom entry locks through its lockable flag.
        if (isBuiltinValuable(stack, cfg)) return true;

        for (CustomItemEntry entry : getCustomEntries(cfg)) {
            if (entry.lockable() && matchesCustomEntry(stack, entry)) return true;
        }

        return false;
    }

    public static float computeScale(class_1799 stack, ModConfig cfg) {
        return computeScale(stack, cfg, true);
    }

    /**
     * When withCustom is false, the method stops after the built-in rules, which lets isLocked
     * tell built-in matches apart from custom entries. It returns 1.0 when the feature is disabled
     * or nothing matches.
     */
    private static float computeScale(class_1799 stack, ModConfig cfg, boolean withCustom) {
        if (!cfg.enabled) return 1.0f;

        // The name is read only when the stack has the checked component; otherwise it stays empty
        // and no name rule can match.
        String name = stack.method_57826(class_9334.field_49631) ? stack.method_7954().getString() : "";
        class_1792 item = stack.method_7909();

        // ── NAME detection ────────────────────────────────────────────────────
        if (cfg.detectionMode == ModConfig.DetectionMode.NAME ||
                cfg.detectionMode == ModConfig.DetectionMode.BOTH) {

            // In BOTH mode, a name match returns here and wins over the type scale; a result of
            // 1.0 falls through to the type rules.
            float nameScale = getScaleByName(name, cfg);
            if (nameScale != 1.0f) return nameScale;
        }

        // ── TYPE detection ────────────────────────────────────────────────────
        if (cfg.detectionMode == ModConfig.DetectionMode.TYPE ||
                cfg.detectionMode == ModConfig.DetectionMode.BOTH) {

            float typeScale = getScaleByType(stack, item, cfg);
            if (typeScale != 1.0f) return typeScale;
        }

        // ── Custom config entries ─────────────────────────────────────────────
        if (!withCustom) return 1.0f;
        // This point is reached only when no built-in rule applied, so a custom entry can never
        // override a built-in match.
        for (CustomItemEntry entry : getCustomEntries(cfg)) {
            if (matchesCustomEntry(stack, entry)) return clampScale(entry.scale());
        }

        return 1.0f;
    }

    /**
     * The substring checks are case-sensitive and the first hit wins. The compressed token names
     * are tested before "Mining Token" because "Compressed Mining Token" also contains that text
     * and would otherwise get miningTokenScale.
     */
    private static float getScaleByName(String name, ModConfig cfg) {
        if (name.contains("Dash Sword"))
            return clampScale(cfg.dashSwordScale);
        if (name.contains("Strike Sword"))
            return clampScale(cfg.strikeSwordScale);
        if (name.contains("Executioner Sword"))
            return clampScale(cfg.executionerSwordScale);
        if (name.contains("Void Sword"))
            return clampScale(cfg.voidSwordScale);
        if (name.contains("Lifesteal Sword"))
            return clampScale(cfg.lifestealSwordScale);
        if (name.contains("Inhibitor Sword"))
            return clampScale(cfg.inhibitorSwordScale);
        if (name.contains("Knockback Sword"))
            return clampScale(cfg.knockbackSwordScale);
        if (name.contains("Axe of Protection"))
            return clampScale(cfg.axeOfProtectionScale);
        if (name.contains("Axe of Resistance"))
            return clampScale(cfg.axeOfResistanceScale);
        if (name.contains("Instant Mine Pickaxe"))
            return clampScale(cfg.instantMineScale);
        if (name.contains("Compressed Mining Token"))
            return clampScale(cfg.compressedMiningTokenScale);
        if (name.contains("Compressed Axe Token"))
            return clampScale(cfg.compressedAxeTokenScale);
        if (name.contains("Compressed Kill Token"))
            return clampScale(cfg.compressedKillTokenScale);
        if (name.contains("Mining Token"))
            return clampScale(cfg.miningTokenScale);
        if (name.contains("Wood Token"))
            return clampScale(cfg.woodTokenScale);
        return 1.0f;
    }

    /**
     * Compares the stack's item by identity against fixed item constants in order, and the first
     * match wins. One constant is routed to getPunchScale instead of a single config value. An
     * item that matches none of them can still get trimmedArmorScale from the component read
     * below.
     */
    private static float getScaleByType(class_1799 stack, class_1792 item, ModConfig cfg) {
        if (item == class_1802.field_22022)
            return clampScale(cfg.dashSwordScale);
        if (item == class_1802.field_22025)
            return clampScale(cfg.axeOfProtectionScale);
        if (item == class_1802.field_22024)
            return clampScale(cfg.instantMineScale);
        if (item == class_1802.field_8387)
            return clampScale(cfg.compressedMiningTokenScale);
        if (item == class_1802.field_8062)
            return clampScale(cfg.compressedAxeTokenScale);
        if (item == class_1802.field_8102)
            return getPunchScale(stack, cfg);
        if (item == class_1802.field_8137)
            return clampScale(cfg.killTokenScale);
        if (item == class_1802.field_8305)
            return clampScale(cfg.compressedKillTokenScale);
        if (item == class_1802.field_8367)
            return clampScale(cfg.enchantedGoldenAppleScale);
        if (item == class_1802.field_8233)
            return clampScale(cfg.chorusFruitScale);
        if (item == class_1802.field_49098)
            return clampScale(cfg.windChargeScale);
        if (item == class_1802.field_8634)
            return clampScale(cfg.enderPearlScale);
        if (item == class_1802.field_8178)
            return clampScale(cfg.blueIceScale);
        if (item == class_1802.field_8281)
            return clampScale(cfg.obsidianScale);
        if (item == class_1802.field_8337)
            return clampScale(cfg.stoneBrickWallScale);
        if (item == class_1802.field_8236)
            return clampScale(cfg.spectralArrowScale);

        // Any item with an armor trim
        class_8053 trim = stack.method_58694(class_9334.field_49607);
        if (trim != null)
            return clampScale(cfg.trimmedArmorScale);

        return 1.0f;
    }

    private static boolean isBuiltinValuable(class_1799 stack, ModConfig cfg) {
        return computeScale(stack, cfg, false) != 1.0f;
    }

    /**
     * A stack matches in three ways: the matcher equals its full registry id, equals the id's
     * path, or appears inside its lowercased display name. With matcher "thing", id
     * "examplemod:thing" matches by path and a stack displayed as "Big Thing" matches by name, so
     * a short matcher can catch many items.
     */
    private static boolean matchesCustomEntry(class_1799 stack, CustomItemEntry entry) {
        String matcher = entry.matcher();
        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        String itemPath = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        String displayName = stack.method_7954().getString().toLowerCase();

        return itemId.equals(matcher) ||
                itemPath.equals(matcher) ||
                displayName.contains(matcher);
    }

    /** Bows with any Punch level use the Punch scale */
    private static float getPunchScale(class_1799 stack, ModConfig cfg) {
        class_9304 enchants = stack.method_58694(class_9334.field_49633);
        if (enchants == null)
            return 1.0f;
        // Takes the level of the first enchantment whose key text contains "punch", or 0 when none
        // does.
        int punchLevel = enchants.method_57539().stream()
                .filter(e -> e.getKey().toString().contains("punch"))
                .mapToInt(e -> e.getIntValue())
                .findFirst()
                .orElse(0);
        // Any level of 1 or more uses bowPunch2Scale, so levels 1 and 2 get the same scale.
        return punchLevel >= 1 ? clampScale(cfg.bowPunch2Scale) : 1.0f;
    }

    /** Clamps scale to a safe range */
    private static float clampScale(float value) {
        // NaN would pass straight through Math.max and Math.min, so it is mapped to 1.0 (no
        // change) first.
        if (Float.isNaN(value))
            return 1.0f;
        // Limits the value to [0.1, 4.0]: 0 and -5 become 0.1, while 7 and infinity become 4.0.
        // The lower bound is above 0, so a scale from this class never reaches the 0 that the item
        // renderer treats as hidden.
        return Math.max(0.1f, Math.min(4.0f, value));
    }
}
