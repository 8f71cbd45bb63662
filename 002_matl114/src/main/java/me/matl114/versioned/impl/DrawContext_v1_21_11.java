package me.matl114.versioned.impl;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3x2fStack;

import me.matl114.renderer.text.TextDrawer;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_332;

/** VDrawContext over the 1.21.11 draw context, whose pose is a 2D matrix stack. */
public final class DrawContext_v1_21_11 implements VDrawContext {
    private final class_332 context;
    private final Deque<Integer> layers = new ArrayDeque<>();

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

    @Override
    public void pushLayer(int priority) {
        layers.push(context.layer);
        context.layer += priority;
    }

    @Override
    public void popLayer() {
        context.layer = layers.pop();
    }
}
