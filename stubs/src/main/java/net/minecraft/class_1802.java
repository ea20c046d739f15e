// Stand-in for Minecraft's Items: air and the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = item("air");
    public static final class_1792 field_22022 = item("netherite_sword");
    public static final class_1792 field_22025 = item("netherite_axe");
    public static final class_1792 field_22024 = item("netherite_pickaxe");
    public static final class_1792 field_8387 = item("stone_pickaxe");
    public static final class_1792 field_8062 = item("stone_axe");
    public static final class_1792 field_8102 = item("bow");
    public static final class_1792 field_8137 = item("nether_star");
    public static final class_1792 field_8305 = item("sea_lantern");
    public static final class_1792 field_8367 = item("enchanted_golden_apple");
    public static final class_1792 field_8233 = item("chorus_fruit");
    public static final class_1792 field_49098 = item("wind_charge");
    public static final class_1792 field_8634 = item("ender_pearl");
    public static final class_1792 field_8178 = item("blue_ice");
    public static final class_1792 field_8281 = item("obsidian");
    public static final class_1792 field_8337 = item("stone_brick_wall");
    public static final class_1792 field_8236 = item("spectral_arrow");

    /**
     * Items carry only a minecraft id here, with none of the properties or registration the game
     * gives them.
     */
    private static class_1792 item(String path) {
        return new class_1792(class_2960.method_60655("minecraft", path));
    }
}
