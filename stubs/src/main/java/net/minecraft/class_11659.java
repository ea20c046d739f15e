// Stand-in for Minecraft's SubmitNodeCollector: records each submitted item state with its scale.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_11659 {
    final Map<class_10039, Float> submitted = new HashMap<>();
}
