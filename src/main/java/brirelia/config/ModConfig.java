/*
 * Holds the mod's persistent settings as public fields that AutoConfig serializes under the name
 * brirelia and groups into GUI categories through their annotations. After each load AutoConfig
 * calls validatePostLoad, which runs normalize to bound the sword and token scales, prune custom
 * item entries flagged for removal and bound the remaining entry scales. Other code reads the live
 * instance through get or through ModifyBiggerItems, changes fields in place, and relies on a
 * separate save call to persist them.
 */
package brirelia.config;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "brirelia")
public class ModConfig implements ConfigData {

    @ConfigEntry.Gui.Tooltip
    public boolean enabled = true;

    /**
     * The declaration order sets the cycle order used by the key bind handler, which advances by
     * ordinal and wraps from BOTH back to NAME, so reordering these constants changes that
     * sequence.
     */
    public enum DetectionMode {
        NAME, TYPE, BOTH
    }

    @ConfigEntry.Category("detection")
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    public DetectionMode detectionMode = DetectionMode.BOTH;

    /**
     * Cycled by ordinal like DetectionMode: VANILLA, PERFORMANCE, ULTRA_PERFORMANCE, NEAR_ONLY,
     * then back to VANILLA, so a new constant joins the cycle at its declared position.
     */
    public enum RenderMode {
        VANILLA,
        PERFORMANCE,
        ULTRA_PERFORMANCE,
        NEAR_ONLY
    }

    @ConfigEntry.Category("rendering")
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
    public RenderMode renderMode = RenderMode.VANILLA;

    /**
     * Not passed through clampScale in normalize, so whatever value the file holds is kept as
     * written.
     */
    @ConfigEntry.Category("rendering")
    @ConfigEntry.Gui.Tooltip
    public float nearOnlyDistance = 2.0f;

    /**
     * Also left out of normalize, so the 0.1 to 4.0 bound does not apply here.
     */
    @ConfigEntry.Category("rendering")
    @ConfigEntry.Gui.Tooltip
    public float nonValuableSmallScale = 0.1f;

    @ConfigEntry.Category("modify_mode")
    @ConfigEntry.Gui.Tooltip
    public boolean modifyModeActive = false;

    @ConfigEntry.Category("item_lock")
    @ConfigEntry.Gui.Tooltip
    public boolean itemLockEnabled = false;

    @ConfigEntry.Category("item_lock")
    @ConfigEntry.Gui.Tooltip
    public boolean showLockTooltip = true;

    @ConfigEntry.Category("item_lock")
    @ConfigEntry.Gui.Tooltip
    public boolean showLockChatMessage = true;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float dashSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float strikeSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float executionerSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float voidSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float lifestealSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float inhibitorSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float knockbackSwordScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float axeOfProtectionScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float axeOfResistanceScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float instantMineScale = 2.0f;

    @ConfigEntry.Category("swords")
    @ConfigEntry.Gui.Tooltip
    public float bowPunch2Scale = 2.0f;

    @ConfigEntry.Category("tokens")
    @ConfigEntry.Gui.Tooltip
    public float killTokenScale = 2.0f;

    @ConfigEntry.Category("tokens")
    @ConfigEntry.Gui.Tooltip
    public float miningTokenScale = 2.0f;

    @ConfigEntry.Category("tokens")
    @ConfigEntry.Gui.Tooltip
    public float woodTokenScale = 2.0f;

    @ConfigEntry.Category("tokens")
    @ConfigEntry.Gui.Tooltip
    public float compressedMiningTokenScale = 2.0f;

    @ConfigEntry.Category("tokens")
    @ConfigEntry.Gui.Tooltip
    public float compressedAxeTokenScale = 2.0f;

    @ConfigEntry.Category("tokens")
    @ConfigEntry.Gui.Tooltip
    public float compressedKillTokenScale = 2.0f;

    /**
     * The special and armor scales have no tooltip and are not clamped by normalize, unlike the
     * sword and token scales above.
     */
    @ConfigEntry.Category("special")
    public float enchantedGoldenAppleScale = 2.0f;

    @ConfigEntry.Category("special")
    public float chorusFruitScale = 1.8f;

    @ConfigEntry.Category("special")
    public float windChargeScale = 1.8f;

    @ConfigEntry.Category("special")
    public float enderPearlScale = 1.8f;

    @ConfigEntry.Category("special")
    public float blueIceScale = 1.8f;

    @ConfigEntry.Category("special")
    public float obsidianScale = 1.8f;

    @ConfigEntry.Category("special")
    public float stoneBrickWallScale = 1.8f;

    @ConfigEntry.Category("special")
    public float spectralArrowScale = 1.8f;

    @ConfigEntry.Category("armor")
    public float trimmedArmorScale = 1.8f;

    /**
     * Excluded from the GUI, so this list can only be changed through the saved file or by code.
     */
    @ConfigEntry.Gui.Excluded
    public List<String> customItems = new ArrayList<>();

    /**
     * On every normalize, null entries and entries with remove set are deleted from this list, and
     * each surviving entry has its scale clamped to 0.1 to 4.0.
     */
    @ConfigEntry.Gui.Excluded
    public List<CustomItemConfig> customItemEntries = new ArrayList<>();

    /**
     * Setting remove to true does not delete the entry at once; the entry disappears the next time
     * normalize runs, for example after the next load.
     */
    public static class CustomItemConfig {
        @ConfigEntry.Gui.Tooltip
        public String item = "";

        @ConfigEntry.Gui.Tooltip
        public float scale = 2.0f;

        @ConfigEntry.Gui.Tooltip
        public boolean lockable = true;

        @ConfigEntry.Gui.Tooltip
        public boolean remove = false;
    }

    /**
     * These eight strings are hidden from the GUI and are not read or changed by normalize.
     */
    @ConfigEntry.Gui.Excluded
    public String customItemEntry1 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry2 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry3 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry4 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry5 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry6 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry7 = "";

    @ConfigEntry.Gui.Excluded
    public String customItemEntry8 = "";

    /**
     * AutoConfig invokes this after deserializing, so out-of-range or NaN scales in the saved file
     * are corrected before any other code reads them.
     */
    @Override
    public void validatePostLoad() {
        normalize();
    }

    /**
     * Being public, it can be run again on an instance edited in memory, and repeating it changes
     * nothing further, because clamped values stay within bounds and removed entries are already
     * gone.
     */
    public void normalize() {
        dashSwordScale = clampScale(dashSwordScale);
        strikeSwordScale = clampScale(strikeSwordScale);
        executionerSwordScale = clampScale(executionerSwordScale);
        voidSwordScale = clampScale(voidSwordScale);
        lifestealSwordScale = clampScale(lifestealSwordScale);
        inhibitorSwordScale = clampScale(inhibitorSwordScale);
        knockbackSwordScale = clampScale(knockbackSwordScale);
        axeOfProtectionScale = clampScale(axeOfProtectionScale);
        axeOfResistanceScale = clampScale(axeOfResistanceScale);
        instantMineScale = clampScale(instantMineScale);
        bowPunch2Scale = clampScale(bowPunch2Scale);

        killTokenScale = clampScale(killTokenScale);
        miningTokenScale = clampScale(miningTokenScale);
        woodTokenScale = clampScale(woodTokenScale);
        compressedMiningTokenScale = clampScale(compressedMiningTokenScale);
        compressedAxeTokenScale = clampScale(compressedAxeTokenScale);
        compressedKillTokenScale = clampScale(compressedKillTokenScale);

        // Pruning happens before the clamping loop, so that loop never dereferences a null entry.
        customItemEntries.removeIf(entry -> entry == null || entry.remove);

        for (CustomItemConfig entry : customItemEntries) {
            entry.scale = clampScale(entry.scale);
        }
    }

    /**
     * Math.min and Math.max return NaN when either argument is NaN, so NaN is caught first and
     * mapped to 1.0; otherwise 5.0 gives 4.0, 0.0 or -3.0 gives 0.1, and 2.0 is unchanged.
     */
    private static float clampScale(float value) {
        if (Float.isNaN(value)) return 1.0f;
        return Math.max(0.1f, Math.min(4.0f, value));
    }

    /**
     * Returns the holder's current instance rather than a copy, so field changes made through it
     * are seen by every other reader; it depends on the class having been registered with
     * AutoConfig beforehand.
     */
    public static ModConfig get() {
        return AutoConfig.getConfigHolder(ModConfig.class).getConfig();
    }
}
