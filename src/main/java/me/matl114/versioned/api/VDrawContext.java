package me.matl114.versioned.api;

import org.joml.Matrix3x2fStack;

import me.matl114.renderer.text.TextDrawer;
import me.matl114.versioned.impl.DrawContext_v1_21_11;

import net.minecraft.class_332;
import net.minecraft.class_5481;

/** The mod's 2D drawing surface over the game's draw context of the running version. */
public interface VDrawContext {
    static VDrawContext of(class_332 context) {
        return new DrawContext_v1_21_11(context);
    }

    Matrix3x2fStack getMatrices();

    /** Pushes the pose and hands out the game's context, which draws with it until popMatrix. */
    class_332 pushMatrix();

    void popMatrix();

    void fill(int x1, int y1, int x2, int y2, int color);

    void drawText(TextDrawer drawer, String text, int x, int y, int color, boolean shadow);

    default void drawText(TextDrawer drawer, class_5481 text, int x, int y, int color, boolean shadow) {
        StringBuilder plain = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        drawText(drawer, plain.toString(), x, y, color, shadow);
    }

    void enableScissor(int x1, int y1, int x2, int y2);

    void disableScissor();

    /** Draws what follows above what came before, by priority, until popLayer. */
    void pushLayer(int priority);

    void popLayer();
}
