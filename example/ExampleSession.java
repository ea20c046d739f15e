// Example session: loads the mod through the stand-in Fabric Loader into the stand-in game and plays
// the player's part, printing chat lines, dropped-item scales and what each screen shows.
// Run from the project root: mvn -q -f stubs/pom.xml install && mvn -q compile exec:exec

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 * Plays one scripted session in a fixed order: each section relies on the lock, modify mode,
 * render mode and screen left by the sections before it, so reordering steps changes what is
 * printed.
 */
public class ExampleSession {
    /**
     * Client returned by FabricLoader.start; main must set it before any helper runs, since press,
     * chat, frame and show all read it.
     */
    static class_310 mc;
    /**
     * Count of chat lines already printed, so chat() shows only lines added since its last call.
     */
    static int chatSeen;

    public static void main(String[] args) throws Exception {
        // A fresh temporary directory holds no config file yet, so start writes the defaults,
        // which the next line checks.
        mc = FabricLoader.start(Files.createTempDirectory("brirelia-example"));
        System.out.println("== Start: key mappings " + mc.keyMappings.stream().map(k -> k.name).toList());
        System.out.println("config/brirelia.json written: " + Files.exists(FabricLoader.getInstance().getConfigDir().resolve("brirelia.json")));

        // The custom name Dash Sword makes this sword match a name rule, so with modify mode on it
        // is drawn at dashSwordScale instead of 1.0x.
        class_1799 dashSword = new class_1799(item("diamond_sword")).with(class_9334.field_49631, class_2561.method_43470("Dash Sword"));
        // A bow counts as valuable only with Punch, and level 1 is enough, as in ItemRegistryTest.
        class_1799 punchBow = new class_1799(class_1802.field_8102).with(class_9334.field_49633,
                new class_9304().with(class_2960.method_60655("minecraft", "punch"), 1));
        class_1799 pearl = new class_1799(class_1802.field_8634);
        class_1799 dirt = new class_1799(item("dirt"));
        class_1799 farDirt = new class_1799(item("coarse_dirt"));
        // The coarse dirt at x=10 is the one far item; the others lie within about 1.4 blocks of
        // the origin.
        mc.items.add(new class_1542(dashSword, new class_243(1, 0, 0)));
        mc.items.add(new class_1542(punchBow, new class_243(0, 0, 1)));
        mc.items.add(new class_1542(pearl, new class_243(1, 0, 1)));
        mc.items.add(new class_1542(dirt, new class_243(1, 0, 0)));
        mc.items.add(new class_1542(farDirt, new class_243(10, 0, 0)));

        System.out.println("\n== Dropped items, modify mode off");
        // Modify mode starts off, so every item prints at 1.0x.
        frame();
        System.out.println("\n== Hotkeys in the world");
        press(GLFW.GLFW_KEY_M);
        frame();
        // Four N presses step the render mode through Performance, Ultra Performance, Near Only
        // and back to Vanilla, with a frame after each, so the loop ends in the mode it started
        // in.
        for (int i = 0; i < 4; i++) {
            press(GLFW.GLFW_KEY_N);
            frame();
        }
        // B switches detection mode to Name, and L turns the item lock on.
        press(GLFW.GLFW_KEY_B);
        press(GLFW.GLFW_KEY_L);

        System.out.println("\n== Hotkeys in an inventory screen");
        // With an inventory screen open the same keys still act once per press; L and M flip lock
        // and modify mode back off, and Escape then closes the screen.
        mc.method_1507(new class_465(class_2561.method_43470("Inventory")));
        press(GLFW.GLFW_KEY_L);
        press(GLFW.GLFW_KEY_M);
        press(GLFW.GLFW_KEY_N);
        press(GLFW.GLFW_KEY_B);
        press(GLFW.GLFW_KEY_B);
        press(GLFW.GLFW_KEY_ESCAPE);
        System.out.println("screen closed: " + (mc.field_1755 == null));

        System.out.println("\n== Item lock");
        // Lock was turned off in the inventory, so this L turns it on again; the ender pearl is a
        // built-in valuable and stays in hand on Q, while cobblestone is not and drops.
        press(GLFW.GLFW_KEY_L);
        mc.field_1724.hold(new class_1799(class_1802.field_8634));
        press(GLFW.GLFW_KEY_Q);
        System.out.println("still held: " + mc.field_1724.method_6047().method_7954().getString() + ", tooltip " + tooltip(mc.field_1724.method_6047()));
        mc.field_1724.hold(new class_1799(item("cobblestone")));
        press(GLFW.GLFW_KEY_Q);
        // A dropped stack is appended to mc.items, so the last entry is the cobblestone just
        // dropped.
        System.out.println("dropped: " + mc.items.get(mc.items.size() - 1).method_6983().method_7954().getString() + ", hand empty: " + mc.field_1724.method_6047().method_7960());

        System.out.println("\n== Settings screen (O)");
        press(GLFW.GLFW_KEY_O);
        show();
        // Each button flips its switch and the change is saved at once, as ModTest checks in the
        // file.
        mc.field_1755.button("Modify").press();
        mc.field_1755.button("Lock").press();
        show();
        chat();
        mc.field_1755.button("Full Settings").press();
        List<String> full = mc.field_1755.render();
        // subList(0, 4) needs at least four rendered lines, or it throws.
        System.out.println("Full settings shows " + full.size() + " lines, first: " + full.subList(0, 4));
        // Done on the full settings screen returns to its parent, the settings screen.
        mc.field_1755.button("Done").press();
        System.out.println("back on: " + mc.field_1755.getClass().getSimpleName());

        System.out.println("\n== Custom items editor");
        mc.field_1755.button("Custom Items").press();
        var editor = mc.field_1755;
        // The first + adds an entry and selects it, the typed text becomes its item, the second +
        // and the - step its scale, and Locked switches it to open.
        editor.button("+").press();
        editor.editBox().type("dirt");
        for (int i = 0; i < 3; i++) editor.buttons("+").get(1).press();
        editor.button("-").press();
        editor.button("Locked").press();
        show();
        // Modify mode is on again from the Modify button, so this frame shows the dirt with its
        // custom scale.
        frame();
        // Eight more entries make nine; nine give "2 / 2" and eight "1 / 1" in
        // CustomItemsScreenTest, so a page holds eight and the view moves to page 2 with the
        // newest entry.
        for (int i = 0; i < 8; i++) editor.button("+").press();
        show();
        // On page 1, "1." selects the dirt entry, and Delete only asks for confirmation; Confirm
        // removes it, leaving eight entries.
        editor.button("<").press();
        editor.button("1.").press();
        editor.button("Delete").press();
        show();
        editor.button("Confirm").press();
        show();
        // Eight entries fit on one page, so the page line printed after > is checked against that.
        editor.button(">").press();
        System.out.println("after >: " + editor.render().stream().filter(s -> s.contains(" / ")).toList());
        editor.button("Back").press();
        mc.field_1755.button("Done").press();
        System.out.println("settings closed: " + (mc.field_1755 == null));

        System.out.println("\n== Settings from the mod list");
        // An empty anonymous subclass acts as the mod list, so Done on the settings can be checked
        // to return to this exact object.
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {
        };
        mc.method_1507(modList);
        // Each modmenu entrypoint's factory gets the mod list as parent, and Done makes that
        // parent the current screen again.
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            mc.method_1507(api.getModConfigScreenFactory().create(modList));
            System.out.println("opened: " + mc.field_1755.getClass().getSimpleName());
            mc.field_1755.button("Done").press();
            System.out.println("back on the mod list: " + (mc.field_1755 == modList));
        }
        System.out.println("\n== Saved config\n" + Files.readString(FabricLoader.getInstance().getConfigDir().resolve("brirelia.json")));
    }

    /**
     * Builds a new item for a minecraft: id on each call, for items that have no constant in
     * class_1802.
     */
    static class_1792 item(String path) {
        return new class_1792(class_2960.method_60655("minecraft", path));
    }

    /**
     * The key is delivered first and new chat lines are printed after its name, so each key's
     * messages appear under it.
     */
    static void press(int key) {
        mc.press(key);
        System.out.println("press " + GLFW_NAMES.getOrDefault(key, "" + key));
        chat();
    }

    /**
     * Names for the keys this session presses; any other key prints as its number.
     */
    static final Map<Integer, String> GLFW_NAMES = Map.of(GLFW.GLFW_KEY_L, "L", GLFW.GLFW_KEY_M, "M", GLFW.GLFW_KEY_N, "N",
            GLFW.GLFW_KEY_B, "B", GLFW.GLFW_KEY_O, "O", GLFW.GLFW_KEY_Q, "Q", GLFW.GLFW_KEY_ESCAPE, "Escape");

    /**
     * Prints only lines past chatSeen; this relies on the chat list never shrinking, since a list
     * shorter than chatSeen would make subList throw.
     */
    static void chat() {
        List<String> lines = mc.field_1705.method_1743().lines();
        lines.subList(chatSeen, lines.size()).forEach(line -> System.out.println("  [chat] " + line));
        chatSeen = lines.size();
    }

    /**
     * renderFrame maps each drawn item entity to its scale; an entity missing from the map was not
     * drawn and prints as hidden, and a drawn one prints with one decimal, such as 1.8x.
     */
    static void frame() {
        Map<class_1542, Float> drawn = mc.renderFrame();
        StringBuilder out = new StringBuilder("  frame:");
        for (class_1542 item : mc.items) {
            out.append(" ").append(item.method_6983().method_7954().getString()).append("=")
                    .append(drawn.containsKey(item) ? String.format("%.1fx", drawn.get(item)) : "hidden").append(";");
        }
        System.out.println(out);
    }

    static List<String> tooltip(class_1799 stack) {
        return stack.tooltip().stream().map(class_2561::getString).toList();
    }

    static void show() {
        System.out.println("  screen " + mc.field_1755.getClass().getSimpleName() + ": " + mc.field_1755.render());
    }
}
