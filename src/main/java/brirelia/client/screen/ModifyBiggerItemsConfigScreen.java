/*
 * Builds the mod's main settings screen: a logo with a scaled credit line, two toggle buttons that
 * flip modes through KeybindHandler, and buttons that open the full AutoConfig screen or the
 * custom items editor, or return to the parent. After each handler runs, the toggle reads its
 * ON/OFF state back from ModifyBiggerItems.getConfig(), so the label shows whatever the config
 * holds. Child screens receive this screen as their parent, so closing them returns here.
 */
package brirelia.client.screen;

import me.shedaniel.autoconfig.AutoConfig;

import brirelia.ModifyBiggerItems;
import brirelia.config.ModConfig;
import brirelia.keybind.KeybindHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class ModifyBiggerItemsConfigScreen extends class_437 {
    /**
     * Texture drawn at its full LOGO_W by LOGO_H size by the render method.
     */
    private static final class_2960 LOGO = class_2960.method_60655("modify-bigger-items", "logo.png");
    private static final int LOGO_W = 201;
    private static final int LOGO_H = 134;

    private final class_437 parent;
    private class_4185 modifyModeBtn;
    private class_4185 itemLockBtn;

    public ModifyBiggerItemsConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.brirelia.title"));
        this.parent = parent;
    }

    /**
     * Same effect as the constructor, usable where a method reference is expected.
     */
    public static class_437 create(class_437 parent) {
        return new ModifyBiggerItemsConfigScreen(parent);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Clears existing widgets first so that repeated calls do not stack duplicates.
        this.method_37067();

        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // The toggle row sits 62 pixels below center; the 200-pixel-wide buttons start 90 below
        // and are stacked 24 pixels apart.
        int statusY = cy + 62;
        int startY  = cy + 90;

        this.modifyModeBtn = this.method_37063(
            class_4185.method_46430(this.modifyModeLabel(), btn -> {
                // The label is rebuilt after the toggle, reading the new state back from the
                // config.
                KeybindHandler.toggleModifyMode(class_310.method_1551());
                btn.method_25355(this.modifyModeLabel());
            })
            .method_46434(cx - 100, statusY, 95, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle Modify Mode (keybind: M)")))
            .method_46431()
        );

        this.itemLockBtn = this.method_37063(
            class_4185.method_46430(this.itemLockLabel(), btn -> {
                KeybindHandler.toggleItemLock(class_310.method_1551());
                btn.method_25355(this.itemLockLabel());
            })
            .method_46434(cx + 5, statusY, 95, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle Item Lock (keybind: L)")))
            .method_46431()
        );

        this.method_37063(
            class_4185.method_46430(class_2561.method_43471("screen.brirelia.full_settings"), btn -> {
                if (this.field_22787 != null) {
                    // The config screen gets this screen as its parent, so leaving it comes back
                    // here.
                    this.field_22787.method_1507(AutoConfig.getConfigScreen(ModConfig.class, this).get());
                }
            })
            .method_46434(cx - 100, startY, 200, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Adjust all scales, render modes, and detection settings.")))
            .method_46431()
        );

        this.method_37063(
            class_4185.method_46430(class_2561.method_43471("screen.brirelia.custom_items"), btn -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new CustomItemsScreen(this));
                }
            })
            .method_46434(cx - 100, startY + 24, 200, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Add, edit, or remove custom item scaling rules.")))
            .method_46431()
        );

        this.method_37063(
            class_4185.method_46430(class_2561.method_43471("gui.done"), btn -> this.method_25419())
            .method_46434(cx - 100, startY + 48, 200, 20)
            .method_46431()
        );
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // Logo above the button block
        int logoY = cy - 96;
        // With logoY at cy - 96 and LOGO_H 134, the logo ends at cy + 38, above the toggle row at
        // cy + 62.
        graphics.method_25290(class_10799.field_56883, LOGO, cx - LOGO_W / 2, logoY, 0f, 0f, LOGO_W, LOGO_H, LOGO_W, LOGO_H);

        // Credit
        Matrix3x2fStack pose = graphics.method_51448();
        // The push/pop pair limits the translation and the 0.75 scale to the credit text, which is
        // drawn centered at the moved origin.
        pose.pushMatrix();
        pose.translate(cx, logoY + LOGO_H + 5);
        pose.scale(0.75f, 0.75f);
        graphics.method_27534(this.field_22793, class_2561.method_43470("Made by Example Author"), 0, 0, 0xFFAAAAAA);
        pose.popMatrix();

        // Divider lines around toggle row and full-settings button
        graphics.method_25294(cx - 88, logoY + LOGO_H + 18, cx + 88, logoY + LOGO_H + 19, 0x44FFFFFF);
        graphics.method_25294(cx - 88, cy + 86, cx + 88, cy + 87, 0x44FFFFFF);
    }

    /**
     * Shows "Modify " followed by ON in 0xFFD700 or OFF in 0x777777, taken from modifyModeActive;
     * itemLockLabel does the same for itemLockEnabled.
     */
    private class_2561 modifyModeLabel() {
        boolean on = ModifyBiggerItems.getConfig().modifyModeActive;
        return class_2561.method_43470("Modify ").method_10852(
            class_2561.method_43470(on ? "ON" : "OFF").method_27694(s -> s.method_36139(on ? 0xFFD700 : 0x777777)));
    }

    private class_2561 itemLockLabel() {
        boolean on = ModifyBiggerItems.getConfig().itemLockEnabled;
        return class_2561.method_43470("Lock ").method_10852(
            class_2561.method_43470(on ? "ON" : "OFF").method_27694(s -> s.method_36139(on ? 0xFFD700 : 0x777777)));
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
