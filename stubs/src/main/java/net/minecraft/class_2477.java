// Stand-in for Minecraft's language table: assets/<namespace>/lang/en_us.json of each namespace
// loaded; a missing key shows as the key itself, as in the game.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class class_2477 {
    private static final Map<String, String> TABLE = new HashMap<>();

    public static void load(String namespace) {
        InputStream in = class_2477.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> TABLE.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String get(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
