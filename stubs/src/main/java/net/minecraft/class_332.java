// Stand-in for Minecraft's GuiGraphics: records the text and the textures a screen draws; a
// texture missing from the resources is recorded as missing. Text colors are ARGB, and text with
// zero alpha is not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);

    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        boolean found = class_332.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        drawn.add((found ? "texture " : "missing texture ") + texture);
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        method_27535(font, text, x, y, color);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        if (color >>> 24 != 0) drawn.add(text.getString());
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }
}
