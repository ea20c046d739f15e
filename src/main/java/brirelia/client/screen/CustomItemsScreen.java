/*
 * Lets the user browse, add, edit and delete the custom item entries in the shared config list,
 * eight per page, with row buttons on the left and an editor for the selected entry on the right.
 * Any structural change (add, delete, select, page turn, delete prompt) goes through rebuild,
 * which drops all widgets and recreates them from selectedIndex, pageStart and pendingDeleteIndex.
 * In-place edits go through persist instead, which normalizes and saves the config and then only
 * relabels the existing widgets. While pendingDeleteIndex is set, rebuild and the render method
 * show only a confirmation prompt. Leaving the screen saves the config and returns to the parent.
 */
package brirelia.client.screen;

import java.util.ArrayList;
import java.util.List;

import brirelia.ModifyBiggerItems;
import brirelia.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CustomItemsScreen extends class_437 {
    /**
     * Rows per page; every place that sets pageStart keeps it at a multiple of this value.
     */
    private static final int PAGE_SIZE = 8;
    private static final int LIST_X = 18;
    private static final int LIST_Y = 52;
    private static final int LIST_WIDTH = 188;
    private static final int ROW_HEIGHT = 22;
    private static final int REMOVE_BTN_W = 20;
    /**
     * Row label width is the list width minus the remove button and a 2-pixel gap: 188 - 20 - 2 =
     * 166.
     */
    private static final int ROW_BTN_W = LIST_WIDTH - REMOVE_BTN_W - 2;

    private final class_437 parent;
    /**
     * Pairs each row widget on the current page with its entry index, so rows can be relabeled
     * after an edit without a rebuild; cleared and refilled on every rebuild.
     */
    private final List<RowButton> rowButtons = new ArrayList<>();
    private class_342 itemField;
    private class_4185 lockButton;
    private class_4185 deleteButton;
    private class_4185 scaleMinusButton;
    private class_4185 scalePlusButton;
    private class_4185 prevPageButton;
    private class_4185 nextPageButton;
    /**
     * Index into the config entry list of the entry shown in the editor, or -1 when none; rebuild
     * resets an out-of-range value to 0 when entries exist.
     */
    private int selectedIndex = -1;
    private int pageStart = 0;
    /**
     * Set while refreshEditorState writes to the item field, so the field's change listener
     * ignores that write.
     */
    private boolean updatingFields;
    /**
     * Index of the entry awaiting delete confirmation, or -1; while it is set, only the
     * confirmation prompt is shown.
     */
    private int pendingDeleteIndex = -1;

    public CustomItemsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.brirelia.custom_items.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        rebuild();
    }

    /**
     * Recreates every widget from the current state, so it must run after any change to
     * selectedIndex, pageStart, pendingDeleteIndex or the number of entries.
     */
    private void rebuild() {
        this.method_37067();
        this.rowButtons.clear();

        // In confirmation mode only Confirm and Cancel are added, inside the frame that
        // renderConfirmOverlay draws; the early return skips the list and editor widgets.
        if (this.pendingDeleteIndex >= 0) {
            int cx = this.field_22789 / 2;
            int cy = this.field_22790 / 2;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Confirm"), button -> this.confirmDelete())
                    .method_46434(cx - 62, cy + 8, 58, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.cancelDelete())
                    .method_46434(cx + 4, cy + 8, 58, 20).method_46431());
            return;
        }

        ModConfig cfg = ModifyBiggerItems.getConfig();
        int size = cfg.customItemEntries.size();
        if (size == 0) {
            this.selectedIndex = -1;
            this.pageStart = 0;
        } else {
            // An out-of-range selection falls back to the first entry rather than leaving the
            // editor empty.
            if (this.selectedIndex < 0 || this.selectedIndex >= size) {
                this.selectedIndex = 0;
            }
            // Keep the current page, clamped to the last page that has entries
            int lastPageStart = (size - 1) - (size - 1) % PAGE_SIZE;
            this.pageStart = Math.max(0, Math.min(this.pageStart, lastPageStart));
            this.pageStart -= this.pageStart % PAGE_SIZE;
        }

        // The editor column starts 12 pixels right of the screen center and reaches to 20 pixels
        // from the right edge.
        int rightX = this.field_22789 / 2 + 12;
        int editorWidth = this.field_22789 - rightX - 20;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> this.addEntry())
                .method_46434(LIST_X, 20, 24, 20)
                .method_46431());
        this.prevPageButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> this.changePage(-PAGE_SIZE))
                .method_46434(LIST_X + 30, 20, 24, 20)
                .method_46431());
        this.nextPageButton = this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> this.changePage(PAGE_SIZE))
                .method_46434(LIST_X + 60, 20, 24, 20)
                .method_46431());

        // At most PAGE_SIZE rows, fewer on the last page; e.g. 17 entries with pageStart 16 gives
        // min(8, 1) = 1 row.
        int maxVisible = Math.min(PAGE_SIZE, Math.max(0, size - this.pageStart));
        for (int i = 0; i < maxVisible; i++) {
            // Copied into a final local so each row's lambdas capture that row's absolute entry
            // index.
            final int index = this.pageStart + i;
            ModConfig.CustomItemConfig entry = cfg.customItemEntries.get(index);
            int rowY = LIST_Y + i * ROW_HEIGHT;
            class_4185 button = this.method_37063(class_4185.method_46430(entryLabel(index, entry), pressed -> this.selectIndex(index))
                    .method_46434(LIST_X, rowY, ROW_BTN_W, 20)
                    .method_46431());
            // The per-row remove button asks for confirmation instead of deleting directly.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("×"), pressed -> this.requestDelete(index))
                    .method_46434(LIST_X + ROW_BTN_W + 2, rowY, REMOVE_BTN_W, 20)
                    .method_46431());
            this.rowButtons.add(new RowButton(index, button));
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.brirelia.custom_items.back"), button -> this.method_25419())
                .method_46434(LIST_X, this.field_22790 - 28, LIST_WIDTH, 20)
                .method_46431());

        // The field is recreated on every rebuild; its text is filled in afterwards by
        // refreshEditorState.
        this.itemField = new class_342(this.field_22793, rightX, 66, editorWidth, 20, class_2561.method_43470(""));
        this.itemField.method_1880(128);
        // Each edit writes the text straight into the selected entry and saves; page buttons are
        // not refreshed because the number of entries cannot change here.
        this.itemField.method_1863(value -> {
            if (this.updatingFields) {
                return;
            }
            ModConfig.CustomItemConfig entry = this.currentEntry();
            if (entry == null) {
                return;
            }
            entry.item = value;
            this.persist(false);
        });
        this.method_37063(this.itemField);

        this.scaleMinusButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> this.adjustScale(-0.1F))
                .method_46434(rightX, 124, 20, 20)
                .method_46431());
        this.scalePlusButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> this.adjustScale(0.1F))
                .method_46434(rightX + 116, 124, 20, 20)
                .method_46431());

        this.lockButton = this.method_37063(class_4185.method_46430(class_2561.method_43470(""), button -> this.toggleLock())
                .method_46434(rightX, 156, editorWidth, 20)
                .method_46431());

        // Deletes the entry shown in the editor through the same confirmation as the row buttons.
        this.deleteButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.brirelia.custom_items.delete"), button -> this.requestDelete(this.selectedIndex))
                .method_46434(rightX, this.field_22790 - 48, editorWidth, 20)
                .method_46431());

        // Both refreshes run last because they read the widget fields assigned just above.
        this.refreshEditorState();
        this.refreshPageButtons();
    }

    /**
     * Out-of-range indexes, such as -1 from the editor's delete button with nothing selected, are
     * ignored; otherwise the screen rebuilds into confirmation mode.
     */
    private void requestDelete(int index) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        if (index < 0 || index >= cfg.customItemEntries.size()) {
            return;
        }
        this.pendingDeleteIndex = index;
        this.rebuild();
    }

    /**
     * The pending index is cleared before deleting so that the rebuild at the end of performDelete
     * returns to the normal layout.
     */
    private void confirmDelete() {
        int index = this.pendingDeleteIndex;
        this.pendingDeleteIndex = -1;
        this.performDelete(index);
    }

    private void cancelDelete() {
        this.pendingDeleteIndex = -1;
        this.rebuild();
    }

    /**
     * An index that is no longer in range only rebuilds, which leaves confirmation mode without
     * deleting anything.
     */
    private void performDelete(int index) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        if (index < 0 || index >= cfg.customItemEntries.size()) {
            this.rebuild();
            return;
        }

        cfg.customItemEntries.remove(index);
        cfg.normalize();
        ModifyBiggerItems.saveConfig();

        if (cfg.customItemEntries.isEmpty()) {
            this.selectedIndex = -1;
            this.pageStart = 0;
        } else {
            // Keeps pointing at the same entry where possible. Examples: selection 5 with index 3
            // deleted gives 4, the same entry shifted down; deleting index 5 itself gives 4, the
            // previous entry; selection 0 with index 0 deleted stays 0.
            int adjusted = this.selectedIndex < index ? this.selectedIndex : Math.max(0, this.selectedIndex - 1);
            // Clamped to the last index so the selection stays in range.
            this.selectedIndex = Math.min(adjusted, cfg.customItemEntries.size() - 1);
            // Rounds down to the page holding the selection; e.g. selection 9 gives 9 - 9 % 8 = 8.
            this.pageStart = this.selectedIndex < 0 ? 0 : this.selectedIndex - (this.selectedIndex % PAGE_SIZE);
        }

        this.rebuild();
    }

    /**
     * Appends a default entry, saves, then selects the last entry and jumps to its page; e.g. a
     * ninth entry has index 8, so pageStart becomes 8.
     */
    private void addEntry() {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        cfg.customItemEntries.add(new ModConfig.CustomItemConfig());
        cfg.normalize();
        ModifyBiggerItems.saveConfig();
        this.selectedIndex = cfg.customItemEntries.size() - 1;
        this.pageStart = this.selectedIndex - (this.selectedIndex % PAGE_SIZE);
        this.rebuild();
    }

    /**
     * Also snaps pageStart to the page of the chosen row.
     */
    private void selectIndex(int index) {
        this.selectedIndex = index;
        this.pageStart = this.selectedIndex - (this.selectedIndex % PAGE_SIZE);
        this.rebuild();
    }

    /**
     * Moves by delta entries, clamped between 0 and the start of the last page; e.g. with 17
     * entries maxStart is 16, so > from 16 stays at 16. With no entries nothing happens.
     */
    private void changePage(int delta) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        if (cfg.customItemEntries.isEmpty()) {
            return;
        }

        int lastIndex = cfg.customItemEntries.size() - 1;
        int maxStart = lastIndex - lastIndex % PAGE_SIZE;
        this.pageStart = Math.max(0, Math.min(maxStart, this.pageStart + delta));
        this.rebuild();
    }

    private void adjustScale(float delta) {
        ModConfig.CustomItemConfig entry = this.currentEntry();
        if (entry == null) {
            return;
        }

        // The stored scale is kept within 0.1..4.0, and NaN becomes 1.0.
        entry.scale = clampScale(entry.scale + delta);
        this.persist(true);
    }

    private void toggleLock() {
        ModConfig.CustomItemConfig entry = this.currentEntry();
        if (entry == null) {
            return;
        }

        entry.lockable = !entry.lockable;
        this.persist(true);
    }

    /**
     * Save path for edits that leave the number of entries unchanged: it updates labels in place
     * instead of rebuilding, so the same item field stays in place while the user types.
     */
    private void persist(boolean refreshPageButtons) {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        cfg.normalize();
        ModifyBiggerItems.saveConfig();
        this.refreshEntryButtonLabels();
        this.refreshEditorState();
        if (refreshPageButtons) {
            this.refreshPageButtons();
        }
    }

    /**
     * Copies the selected entry into the item field and lock label, and passes whether an entry
     * exists to the delete and scale buttons and the item field.
     */
    private void refreshEditorState() {
        ModConfig.CustomItemConfig entry = this.currentEntry();
        boolean hasEntry = entry != null;

        // Without this flag, setting the text would reach the listener and save the entry again.
        // Text the field already holds is not set again, as that would move the caret to the end.
        this.updatingFields = true;
        String text = hasEntry ? safeText(entry.item) : "";
        if (this.itemField != null && !text.equals(this.itemField.method_1882())) {
            this.itemField.method_1852(text);
        }
        this.updatingFields = false;

        if (this.lockButton != null) {
            this.lockButton.method_25355(this.lockLabel(entry));
        }
        if (this.deleteButton != null) {
            this.deleteButton.field_22763 = hasEntry;
        }
        if (this.scaleMinusButton != null) {
            this.scaleMinusButton.field_22763 = hasEntry;
        }
        if (this.scalePlusButton != null) {
            this.scalePlusButton.field_22763 = hasEntry;
        }
        if (this.itemField != null) {
            this.itemField.method_1888(hasEntry);
        }
    }

    /**
     * Relabels the current page's rows from the config, skipping any row whose index is no longer
     * in the list.
     */
    private void refreshEntryButtonLabels() {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        for (RowButton rowButton : this.rowButtons) {
            if (rowButton.index >= 0 && rowButton.index < cfg.customItemEntries.size()) {
                rowButton.button.method_25355(this.entryLabel(rowButton.index, cfg.customItemEntries.get(rowButton.index)));
            }
        }
    }

    /**
     * field_22763 is set true for < only past the first page and for > only while entries lie
     * beyond this page; e.g. 16 entries with pageStart 8 gives 16 < 16, so > gets false.
     */
    private void refreshPageButtons() {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        boolean hasEntries = !cfg.customItemEntries.isEmpty();
        if (this.prevPageButton != null) {
            this.prevPageButton.field_22763 = hasEntries && this.pageStart > 0;
        }
        if (this.nextPageButton != null) {
            this.nextPageButton.field_22763 = hasEntries && (this.pageStart + PAGE_SIZE) < cfg.customItemEntries.size();
        }
    }

    /**
     * Returns null when nothing valid is selected; callers use that to skip edits.
     */
    private ModConfig.CustomItemConfig currentEntry() {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        return this.selectedIndex < 0 || this.selectedIndex >= cfg.customItemEntries.size()
                ? null
                : cfg.customItemEntries.get(this.selectedIndex);
    }

    /**
     * Builds a row label such as "3. name  1.5x  locked", with the name cut to 18 characters and
     * the selected row colored 0xFFD700.
     */
    private class_2561 entryLabel(int index, ModConfig.CustomItemConfig entry) {
        String name = safeText(entry.item);
        if (name.isEmpty()) {
            name = "(empty)";
        }
        // The scale is clamped for display only; the stored value is left unchanged.
        String scale = String.format("%.1fx", clampScale(entry.scale));
        String lock = entry.lockable ? "locked" : "open";
        String label = (index + 1) + ". " + trim(name, 18) + "  " + scale + "  " + lock;
        if (index == this.selectedIndex) {
            return class_2561.method_43470(label).method_27694(style -> style.method_36139(0xFFD700));
        }
        return class_2561.method_43470(label);
    }

    private class_2561 lockLabel(ModConfig.CustomItemConfig entry) {
        if (entry == null) {
            return class_2561.method_43471("screen.brirelia.custom_items.lockable");
        }
        boolean on = entry.lockable;
        return class_2561.method_43470("Locked: ").method_10852(
                class_2561.method_43470(on ? "On" : "Off").method_27694(s -> s.method_36139(on ? 0xFFD700 : 0x777777)));
    }

    /**
     * Cuts long text to max characters, counting the trailing "..."; e.g. max 18 keeps 15
     * characters plus "...". Text of exactly max characters is kept whole.
     */
    private static String trim(String value, int max) {
        if (value.length() <= max) {
            return value;
        }
        return value.substring(0, Math.max(0, max - 3)) + "...";
    }

    private static String safeText(String value) {
        return value == null ? "" : value;
    }

    /**
     * NaN would pass through Math.max and Math.min unchanged, so it is mapped to 1.0 before the
     * 0.1..4.0 clamp.
     */
    private static float clampScale(float value) {
        if (Float.isNaN(value)) {
            return 1.0f;
        }
        return Math.max(0.1F, Math.min(4.0F, value));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // In confirmation mode only the prompt is drawn; otherwise the dividers, headings, page
        // counter and, if an entry is selected, the editor labels are drawn.
        if (this.pendingDeleteIndex >= 0) {
            renderConfirmOverlay(graphics);
            return;
        }

        int cx = this.field_22789 / 2;
        int rightX = cx + 12;
        graphics.method_25294(cx - 1, 44, cx, this.field_22790 - 30, 0x44FFFFFF);
        graphics.method_25294(LIST_X, 50, cx - 4, 51, 0x44FFFFFF);
        graphics.method_25294(rightX, 50, this.field_22789 - 14, 51, 0x44FFFFFF);
        graphics.method_27534(this.field_22793, this.field_22785, cx, 8, 0xFFFFFFFF);
        graphics.method_27535(this.field_22793, class_2561.method_43471("screen.brirelia.custom_items.list"), LIST_X, 40, 0xFFB8B8B8);
        graphics.method_27535(this.field_22793, class_2561.method_43471("screen.brirelia.custom_items.editor"), rightX, 40, 0xFFB8B8B8);
        // The page counter sits to the right of the three buttons at LIST_X, +30 and +60.
        graphics.method_27535(this.field_22793, this.pageLabel(), LIST_X + 92, 25, 0xFFA0A0A0);

        ModConfig.CustomItemConfig entry = this.currentEntry();
        // With no selection, a placeholder replaces the editor labels.
        if (entry == null) {
            graphics.method_27535(this.field_22793, class_2561.method_43471("screen.brirelia.custom_items.empty"), rightX, 92, 0xFF808080);
            return;
        }

        graphics.method_27535(this.field_22793, class_2561.method_43471("screen.brirelia.custom_items.name"), rightX, 54, 0xFFFFFFFF);
        graphics.method_27535(this.field_22793, class_2561.method_43471("screen.brirelia.custom_items.scale"), rightX, 112, 0xFFFFFFFF);
        graphics.method_27535(this.field_22793, this.scaleLabel(entry), rightX + 26, 127, 0xFFFFD700);
        graphics.method_27535(this.field_22793, class_2561.method_43471("screen.brirelia.custom_items.lock_help"), rightX, 146, 0xFF808080);
    }

    /**
     * Draws a 144 by 66 frame around the center from four 1-pixel rectangles, plus the prompt and
     * the pending entry's name; rebuild places Confirm and Cancel inside it at cy + 8.
     */
    private void renderConfirmOverlay(class_332 graphics) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        graphics.method_25294(cx - 72, cy - 33, cx + 72, cy - 32, 0x88FFFFFF);
        graphics.method_25294(cx - 72, cy + 32, cx + 72, cy + 33, 0x88FFFFFF);
        graphics.method_25294(cx - 72, cy - 33, cx - 71, cy + 33, 0x88FFFFFF);
        graphics.method_25294(cx + 71, cy - 33, cx + 72, cy + 33, 0x88FFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43470("Delete this item?"), cx, cy - 24, 0xFFFFFFFF);

        ModConfig cfg = ModifyBiggerItems.getConfig();
        // The index is checked again because the list is read fresh on every frame.
        if (this.pendingDeleteIndex >= 0 && this.pendingDeleteIndex < cfg.customItemEntries.size()) {
            ModConfig.CustomItemConfig entry = cfg.customItemEntries.get(this.pendingDeleteIndex);
            String name = safeText(entry.item);
            if (name.isEmpty()) {
                name = "(empty)";
            }
            graphics.method_27534(this.field_22793, class_2561.method_43470(trim(name, 24)).method_27694(style -> style.method_36139(0xFFD700)),
                    cx, cy - 10, 0xFFFFFFFF);
        }
    }

    private class_2561 scaleLabel(ModConfig.CustomItemConfig entry) {
        return class_2561.method_43470(String.format("%.1fx", clampScale(entry.scale)));
    }

    /**
     * Example: 17 entries with pageStart 8 gives page 8 / 8 + 1 = 2 of 16 / 8 + 1 = 3.
     */
    private class_2561 pageLabel() {
        ModConfig cfg = ModifyBiggerItems.getConfig();
        if (cfg.customItemEntries.isEmpty()) {
            return class_2561.method_43470("0 / 0");
        }

        int page = (this.pageStart / PAGE_SIZE) + 1;
        int pages = ((cfg.customItemEntries.size() - 1) / PAGE_SIZE) + 1;
        return class_2561.method_43470(page + " / " + pages);
    }

    /**
     * Saves once more on leaving, then switches to the parent only when field_22787 is set.
     */
    @Override
    public void method_25419() {
        ModifyBiggerItems.saveConfig();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Links a row widget to the absolute entry index it shows, so its label can be refreshed in
     * place.
     */
    @Environment(EnvType.CLIENT)
    private static final class RowButton {
        private final int index;
        private final class_4185 button;

        private RowButton(int index, class_4185 button) {
            this.index = index;
            this.button = button;
        }
    }
}
