// Stand-in for Minecraft's ChatComponent: the chat lines, which can be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        messages.add(message);
    }

    public List<String> lines() {
        return messages.stream().map(class_2561::getString).toList();
    }
}
