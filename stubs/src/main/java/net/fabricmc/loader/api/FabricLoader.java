// Stand-in for Fabric Loader: reads every fabric.mod.json on the classpath, loads each mod's
// translations and mixin configs, starts the stand-in client and runs the "client" entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.Mixins;
import net.minecraft.class_2477;
import net.minecraft.class_310;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final Map<String, List<String>> entrypoints = new HashMap<>();

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Starts a fresh game whose files live in gameDir, and loads every mod into it. */
    public static class_310 start(Path gameDir) throws IOException, ReflectiveOperationException {
        instance = new FabricLoader(gameDir);
        ClientTickEvents.END_CLIENT_TICK.handlers.clear();
        ItemTooltipCallback.EVENT.handlers.clear();
        Mixins.reset();
        class_2477.load("minecraft");
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod = Mixins.json(url.openStream());
            class_2477.load(mod.get("id").getAsString());
            // Each mixins entry is read as a plain string, and both mixins and entrypoints must be
            // present; Fabric Loader also accepts object entries and lets either key be left out.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.apply(config.getAsString());
            }
            for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement name : key.getValue().getAsJsonArray()) {
                    instance.entrypoints.computeIfAbsent(key.getKey(), k -> new ArrayList<>()).add(name.getAsString());
                }
            }
        }
        class_310 client = new class_310();
        // Only client entrypoints run here; Fabric Loader runs the main entrypoints before them.
        for (ClientModInitializer mod : instance.getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        return client;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> created = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            try {
                created.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entrypoint " + name, e);
            }
        }
        return created;
    }
}
