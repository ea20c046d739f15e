/*
 * Registers five client key bindings under one shared category, by default on L, M, N, B and O,
 * and polls them on each client tick. Two keys flip boolean settings, two advance enum settings to
 * their next constant, and one opens the settings screen. Each setting change edits the shared
 * config from ModifyBiggerItems.getConfig, persists it with saveConfig, and then posts a chat line
 * showing the new state. register must run before onClientTick, because the static binding fields
 * stay null until it does.
 */
package brirelia.keybind;

import brirelia.ModifyBiggerItems;
import brirelia.client.screen.ModifyBiggerItemsConfigScreen;
import brirelia.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeybindHandler {

    /**
     * All five bindings share this category, built from the identifier brirelia:keybinds.
     */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("brirelia", "keybinds"));

    // Toggles
    public static class_304 keyItemLock;
    public static class_304 keyModifyMode;

    // Cycles
    public static class_304 keyRenderMode;
    public static class_304 keyDetectionMode;

    // Open settings GUI
    public static class_304 keyOpenSettings;

    /**
     * Each registered binding is kept in a static field, which onClientTick later polls.
     */
    public static void register() {
        keyItemLock = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.brirelia.item_lock",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_L,
                CATEGORY));

        keyModifyMode = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.brirelia.modify_mode",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_M,
                CATEGORY));

        keyRenderMode = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.brirelia.render_mode",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_N,
                CATEGORY));

        keyDetectionMode = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.brirelia.detection_mode",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                CATEGORY));

        keyOpenSettings = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.brirelia.open_settings",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                CATEGORY));
    }

    /**
     * Each while loop drains every press the binding has queued, so two presses within one tick
     * run the action twice; for a toggle that returns the setting to its starting value.
     */
    public static void onClientTick(class_310 mc) {
        while (keyItemLock.method_1436()) {
            toggleItemLock(mc);
        }
        while (keyModifyMode.method_1436()) {
            toggleModifyMode(mc);
        }
        while (keyRenderMode.method_1436()) {
            cycleRenderMode(mc);
        }
        while (keyDetectionMode.method_1436()) {
            cycleDetectionMode(mc);
        }
        while (keyOpenSettings.method_1436()) {
            openSettings(mc);
        }
    }

    /**
     * The config is saved before the chat message is sent, so the new value persists even when
     * sendStyledToggle returns without posting anything.
     */
    public static void toggleItemLock(class_310 mc) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        cfg.itemLockEnabled = !cfg.itemLockEnabled;
        ModifyBiggerItems.saveConfig();

        sendStyledToggle(mc, "Item Lock: ", cfg.itemLockEnabled);
    }

    public static void toggleModifyMode(class_310 mc) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        cfg.modifyModeActive = !cfg.modifyModeActive;
        ModifyBiggerItems.saveConfig();

        sendStyledToggle(mc, "Modify Mode: ", cfg.modifyModeActive);
    }

    /**
     * Returns silently when mc.field_1705 is null; otherwise it posts the label with ON or OFF
     * appended in a separate style, using one color for ON and another for OFF.
     */
    private static void sendStyledToggle(class_310 mc, String label, boolean on) {
        if (mc.field_1705 == null) return;
        class_2561 msg = class_2561.method_43470(label)
                .method_10852(class_2561.method_43470(on ? "ON" : "OFF").method_27694(s -> s.method_36139(on ? 0xFFD700 : 0x888888)));
        mc.field_1705.method_1743().method_1812(msg);
    }

    /**
     * The next ordinal wraps with modulo: from NEAR_ONLY, ordinal 3, (3 + 1) % 4 = 0 selects
     * VANILLA.
     */
    public static void cycleRenderMode(class_310 mc) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        ModConfig.RenderMode[] values = ModConfig.RenderMode.values();
        int idx = (cfg.renderMode.ordinal() + 1) % values.length;
        cfg.renderMode = values[idx];
        ModifyBiggerItems.saveConfig();
        sendMessage(mc, "Render Mode: " + prettyName(cfg.renderMode.name()));
    }

    /**
     * With three constants, BOTH at ordinal 2 gives (2 + 1) % 3 = 0, which wraps to NAME.
     */
    public static void cycleDetectionMode(class_310 mc) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        ModConfig.DetectionMode[] values = ModConfig.DetectionMode.values();
        int idx = (cfg.detectionMode.ordinal() + 1) % values.length;
        cfg.detectionMode = values[idx];
        ModifyBiggerItems.saveConfig();
        sendMessage(mc, "Detection Mode: " + prettyName(cfg.detectionMode.name()));
    }

    /**
     * Lowercases the name, turns underscores into spaces, and capitalizes the first character and
     * each character after a space, so ULTRA_PERFORMANCE becomes Ultra Performance.
     */
    private static String prettyName(String raw) {
        String name = raw.toLowerCase().replace('_', ' ');
        StringBuilder sb = new StringBuilder(name.length());
        boolean upper = true;
        for (char c : name.toCharArray()) {
            sb.append(upper ? Character.toUpperCase(c) : c);
            upper = (c == ' ');
        }
        return sb.toString();
    }

    /**
     * Posts unstyled text, and like sendStyledToggle it does nothing when mc.field_1705 is null,
     * after the setting has already been saved.
     */
    private static void sendMessage(class_310 mc, String text) {
        if (mc.field_1705 != null) {
            mc.field_1705.method_1743().method_1812(class_2561.method_43470(text));
        }
    }

    /**
     * Builds a new ModifyBiggerItemsConfigScreen with mc.field_1755 on every press and passes it
     * to mc.method_1507; a null client ends the call without opening anything.
     */
    private static void openSettings(class_310 mc) {
        if (mc == null) return;
        mc.method_1507(new ModifyBiggerItemsConfigScreen(mc.field_1755));
    }
}
