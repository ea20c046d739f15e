// Stand-in for the settings screen that Cloth Config builds for a config: a plain screen that
// lists every field shown in the GUI with its value, and Done, which saves and returns to the
// parent.
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import me.shedaniel.autoconfig.annotation.ConfigEntry;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

class ConfigScreen extends class_437 {
    private final ConfigHolder<?> holder;
    private final class_437 parent;

    ConfigScreen(ConfigHolder<?> holder, String name, class_437 parent) {
        super(class_2561.method_43470(name));
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFFFF);
        int y = 24;
        for (Field field : holder.getConfig().getClass().getFields()) {
            // Static fields and fields marked Excluded are skipped; the Tooltip, Category and
            // EnumHandler annotations change nothing here, whereas Cloth Config uses them to lay
            // out its editable entries.
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(ConfigEntry.Gui.Excluded.class)) continue;
            try {
                graphics.method_27535(field_22793, class_2561.method_43470(field.getName() + ": " + field.get(holder.getConfig())), 20, y += 10, 0xFFFFFFFF);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void method_25419() {
        holder.save();
        field_22787.method_1507(parent);
    }
}
