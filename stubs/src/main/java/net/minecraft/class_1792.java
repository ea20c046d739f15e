// Stand-in for Minecraft's Item, known by its registry id.
package net.minecraft;

public class class_1792 {
    /** Item.TooltipContext. */
    public interface class_9635 {
    }

    final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }

    /** The English name from the id, e.g. netherite_sword gives "Netherite Sword". */
    String name() {
        StringBuilder name = new StringBuilder();
        for (String word : id.method_12832().split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
