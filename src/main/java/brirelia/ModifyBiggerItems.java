/*
 * Client-side entry point: registers the config class with AutoConfig using a Gson serializer,
 * runs KeybindHandler at the end of every client tick, and adds the item-lock tooltip line
 * whenever ItemLockHandler returns one. The static getConfig and saveConfig give other classes
 * access to that registered config.
 */
package brirelia;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import brirelia.client.item.ItemLockHandler;
import brirelia.config.ModConfig;
import brirelia.keybind.KeybindHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class ModifyBiggerItems implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Registration comes first, because saveConfig's getConfigHolder lookup only works for a
        // registered class.
        AutoConfig.register(ModConfig.class, GsonConfigSerializer::new);

        KeybindHandler.register();
        ClientTickEvents.END_CLIENT_TICK.register(KeybindHandler::onClientTick);
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            class_2561 line = ItemLockHandler.getTooltipLine(stack, getConfig());
            if (line != null) lines.add(line);
        });
    }

    public static ModConfig getConfig() {
        return ModConfig.get();
    }

    public static void saveConfig() {
        AutoConfig.getConfigHolder(ModConfig.class).save();
    }
}
