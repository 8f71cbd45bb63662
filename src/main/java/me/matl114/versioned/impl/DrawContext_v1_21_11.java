package me.matl114.versioned.impl;

import org.joml.Matrix3x2fStack;

import me.matl114.renderer.text.TextDrawer;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_332;

/** VDrawContext over the 1.21.11 draw context, whose pose is a 2D matrix stack. */
public final class DrawContext_v1_21_11 implements VDrawContext {
    private final class_332 context;

    public DrawContext_v1_21_11(class_332 context) {
        this.context = context;
    }

    @Override
    public Matrix3x2fStack getMatrices() {
        return context.method_51448();
    }

    @Override
    public class_332 pushMatrix() {
        context.method_51448().pushMatrix();
        return context;
    }

    @Override
    public void popMatrix() {
        context.method_51448().popMatrix();
    }

    @Override
    public void fill(int x1, int y1, int x2, int y2, int color) {
        context.method_25294(x1, y1, x2, y2, color);
    }

    @Override
    public void drawText(TextDrawer drawer, String text, int x, int y, int color, boolean shadow) {
        drawer.draw(context, text, x, y, color, shadow);
    }

    @Override
    public void enableScissor(int x1, int y1, int x2, int y2) {
        context.method_44379(x1, y1, x2, y2);
    }

    @Override
    public void disableScissor() {
        context.method_44380();
    }

    /**
     * The 1.21.11 context has no depth in its 2D pose and offers no layer to raise: what follows is
     * drawn above what came before by its order alone, so priorities need nothing here.
     */
    @Override
    public void pushLayer(int priority) {
    }

    @Override
    public void popLayer() {
    }
}
