/*
 * Drives the custom items editor through its buttons and edit box after opening it with O and
 * Custom Items. The tests check the entry list in the live config, its effect on ItemRegistry, the
 * saved file, delete confirmation, paging, and which entry is selected after adding and deleting.
 */
package brirelia.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_O;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brirelia.client.item.ItemRegistry;
import brirelia.config.ModConfig;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** The custom items editor, opened from the settings screen as a player would. */
class CustomItemsScreenTest {
    @TempDir
    Path dir;

    /**
     * O opens the settings screen, and its Custom Items button opens the editor, which becomes the
     * current screen.
     */
    private class_437 openEditor(class_310 mc) {
        mc.press(GLFW_KEY_O);
        mc.field_1755.button("Custom Items").press();
        return mc.field_1755;
    }

    /**
     * The page indicator is the one rendered line of the form "n / m"; orElseThrow fails the test
     * if it is missing.
     */
    private static String page(class_437 editor) {
        return editor.render().stream().filter(line -> line.matches("\\d+ / \\d+")).findFirst().orElseThrow();
    }

    @Test
    void addTypeScaleLockAndDeleteTakeEffectAndAreSaved() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        class_437 editor = openEditor(mc);
        editor.button("+").press();
        // Typing "dt", moving the caret to 1, then typing "ir" inserts between d and t, giving
        // "dirt".
        editor.editBox().type("dt");
        editor.editBox().caret(1);
        editor.editBox().type("ir");
        // The second + raises the scale; 25 presses reach the maximum 4 and stop there.
        for (int i = 0; i < 25; i++) editor.buttons("+").get(1).press();
        editor.button("Locked").press();

        ModConfig cfg = ModConfig.get();
        class_1799 dirt = new class_1799(new class_1792(class_2960.method_60655("minecraft", "dirt")));
        assertEquals(4f, ItemRegistry.computeScale(dirt, cfg));
        assertFalse(ItemRegistry.isLocked(dirt, cfg));
        // 45 presses of - reach the minimum 0.1.
        for (int i = 0; i < 45; i++) editor.button("-").press();
        assertEquals(0.1f, cfg.customItemEntries.get(0).scale);
        // Each row shows number, item, scale and lock state, with open for a non-lockable entry.
        assertTrue(editor.render().contains("1. dirt  0.1x  open"));
        assertTrue(Files.readString(dir.resolve("config/brirelia.json")).contains("\"item\": \"dirt\""));

        // The × on a row asks for confirmation, replacing the list with Confirm, Cancel, the
        // question and the item.
        editor.button("×").press();
        assertEquals(List.of("Confirm", "Cancel", "Delete this item?", "dirt"), editor.render());
        editor.button("Confirm").press();
        assertTrue(cfg.customItemEntries.isEmpty());
        assertEquals("0 / 0", page(editor));
        // With no entries, nothing is selected and Delete is inactive.
        assertFalse(editor.button("Delete").field_22763);

        editor.button("Back").press();
        assertInstanceOf(ModifyBiggerItemsConfigScreen.class, mc.field_1755);
    }

    @Test
    void selectionAndPageFollowAddPagingAndDelete() throws Exception {
        class_310 mc = FabricLoader.start(dir);
        class_437 editor = openEditor(mc);
        for (int i = 0; i < 9; i++) {
            editor.button("+").press();
            editor.editBox().type("e" + i);
        }
        // Nine entries make two pages, so a page holds eight and the newest entry, e8, is selected
        // on page 2.
        assertEquals("2 / 2", page(editor));
        assertEquals("e8", editor.editBox().method_1882());
        assertFalse(editor.button(">").field_22763);

        editor.button("<").press();
        assertEquals("1 / 2", page(editor));
        assertFalse(editor.button("<").field_22763);
        // Selects e5, the sixth entry; Cancel then deletes nothing.
        editor.button("6.").press();
        editor.button("Delete").press();
        editor.button("Cancel").press();
        assertEquals(9, ModConfig.get().customItemEntries.size());

        // Deleting e2 through its row's × keeps e5 selected and leaves eight entries on one page.
        editor.buttons("×").get(2).press();
        editor.button("Confirm").press();
        assertEquals("e5", editor.editBox().method_1882());
        assertEquals("1 / 1", page(editor));

        // The eighth entry is now e8; deleting the selected last entry moves the selection to the
        // new last, e7.
        editor.button("8.").press();
        editor.button("Delete").press();
        editor.button("Confirm").press();
        assertEquals("e7", editor.editBox().method_1882());
    }
}
