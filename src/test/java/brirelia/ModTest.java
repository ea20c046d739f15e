/*
 * JUnit tests that start the mod through FabricLoader.start on a per-test temporary directory,
 * then drive it as a player would by pressing keys and screen buttons. They check registered key
 * mappings, chat lines, the current screen, the live ModConfig and the text of the saved
 * config/brirelia.json. Two tests restart on the same directory or edit the file between starts to
 * show what loading keeps and corrects.
 */
package brirelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_B;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_L;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_M;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_N;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_O;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brirelia.client.screen.ModifyBiggerItemsConfigScreen;
import brirelia.config.ModConfig;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

/** Start, config file, hotkeys and the settings screens, with the mod loaded as Fabric loads it. */
class ModTest {
    /**
     * A fresh directory for each test, so every first start finds no config file and writes the
     * defaults.
     */
    @TempDir
    Path dir;

    /**
     * Tests match substrings of this text, so they depend on the serializer writing "key": value
     * with one space after the colon.
     */
    private String savedConfig() throws Exception {
        return Files.readString(dir.resolve("config/brirelia.json"));
    }

    @Test
    void startWritesDefaultsAndRegistersTheFiveKeys() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        assertTrue(savedConfig().contains("\"renderMode\": \"VANILLA\""));

        // Only the mod's own mappings are kept; the expected list fixes their order as L, M, N, B,
        // O.
        List<class_304> keys = mc.keyMappings.stream().filter(k -> k.name.startsWith("key.brirelia.")).toList();
        assertEquals(List.of(GLFW_KEY_L, GLFW_KEY_M, GLFW_KEY_N, GLFW_KEY_B, GLFW_KEY_O), keys.stream().map(k -> k.key).toList());
        for (class_304 key : keys) {
            assertEquals("brirelia:keybinds", key.category.id().toString());
            // A translatable text with no translation renders as its key, so differing from the
            // key proves a translation exists.
            assertNotEquals(key.name, class_2561.method_43471(key.name).getString(), "no translation for " + key.name);
        }
    }

    @Test
    void changesSurviveARestartAndAHandEditedFileIsNormalized() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        // N moves the render mode to Performance and saves it before the file is edited below.
        mc.press(GLFW_KEY_N);
        Path file = dir.resolve("config/brirelia.json");
        // The hand edits put 9 above the dash sword's range, add an entry marked remove, and give
        // stone a negative scale.
        Files.writeString(file, savedConfig().replace("\"dashSwordScale\": 2.0", "\"dashSwordScale\": 9")
                .replace("\"customItemEntries\": []", "\"customItemEntries\": [{\"item\": \"dirt\", \"remove\": true}, {\"item\": \"stone\", \"scale\": -1}]"));

        // Starting again on the same directory reads the edited file, and ModConfig.get then
        // returns the newly loaded values: 9 becomes 4, the removed dirt entry is gone and stone's
        // -1 becomes the 0.1 minimum.
        FabricLoader.start(dir);
        ModConfig cfg = ModConfig.get();
        assertEquals(ModConfig.RenderMode.PERFORMANCE, cfg.renderMode);
        assertEquals(4.0f, cfg.dashSwordScale);
        assertEquals(1, cfg.customItemEntries.size());
        assertEquals("stone", cfg.customItemEntries.get(0).item);
        assertEquals(0.1f, cfg.customItemEntries.get(0).scale);
    }

    @Test
    void worldHotkeysToggleCycleSaveAndOpenSettings() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        // Four N presses cycle Performance, Ultra Performance, Near Only and back to Vanilla,
        // which the chat lines record in order.
        for (int key : new int[] { GLFW_KEY_L, GLFW_KEY_M, GLFW_KEY_N, GLFW_KEY_N, GLFW_KEY_N, GLFW_KEY_N, GLFW_KEY_B }) {
            mc.press(key);
        }
        assertEquals(List.of("Item Lock: ON", "Modify Mode: ON", "Render Mode: Performance", "Render Mode: Ultra Performance",
                "Render Mode: Near Only", "Render Mode: Vanilla", "Detection Mode: Name"), mc.field_1705.method_1743().lines());
        String saved = savedConfig();
        assertTrue(saved.contains("\"itemLockEnabled\": true") && saved.contains("\"modifyModeActive\": true")
                && saved.contains("\"detectionMode\": \"NAME\""), saved);

        mc.press(GLFW_KEY_O);
        assertInstanceOf(ModifyBiggerItemsConfigScreen.class, mc.field_1755);
    }

    @Test
    void inventoryHotkeysActOnceWhileTheScreenHasTheKeyboard() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        class_465 inventory = new class_465(class_2561.method_43470("Inventory"));
        mc.method_1507(inventory);
        // O is pressed last with the inventory open and does not replace it; the four other keys
        // give exactly one chat line each.
        for (int key : new int[] { GLFW_KEY_L, GLFW_KEY_M, GLFW_KEY_N, GLFW_KEY_B, GLFW_KEY_O }) {
            mc.press(key);
        }
        assertEquals(List.of("Item Lock: ON", "Modify Mode: ON", "Render Mode: Performance", "Detection Mode: Name"),
                mc.field_1705.method_1743().lines());
        assertTrue(savedConfig().contains("\"renderMode\": \"PERFORMANCE\""));
        assertSame(inventory, mc.field_1755);
    }

    @Test
    void settingsFromTheModListToggleAndReturnToTheList() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {
        };
        mc.method_1507(modList);
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        mc.method_1507(api.getModConfigScreenFactory().create(modList));
        class_437 settings = mc.field_1755;
        // Toggle labels reflect the current switches, so a fresh config shows both OFF.
        assertEquals(List.of("Modify OFF", "Lock OFF", "Full Settings", "Custom Items", "Done",
                "texture modify-bigger-items:logo.png", "Made by Example Author"), settings.render());

        settings.button("Modify").press();
        settings.button("Lock").press();
        assertEquals(List.of("Modify ON", "Lock ON"), settings.render().subList(0, 2));
        // The button press saves at once; no Done is needed to write the file.
        assertTrue(savedConfig().contains("\"modifyModeActive\": true"));

        settings.button("Done").press();
        assertSame(modList, mc.field_1755);
    }

    @Test
    void fullSettingsOpensTheConfigScreenAndReturns() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        mc.press(GLFW_KEY_O);
        class_437 settings = mc.field_1755;
        settings.button("Full Settings").press();
        // Full Settings lists the fields as "name: value", so the default render mode shows as
        // VANILLA.
        assertTrue(mc.field_1755.render().contains("renderMode: VANILLA"));

        mc.field_1755.button("Done").press();
        assertSame(settings, mc.field_1755);
    }
}
