package me.matl114.utils.render;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_4587;

/** Collects things to draw, each with a colour, and draws them in the world or over the screen. */
public interface RenderCollector<T> {
    void submit(T value, int color);

    void clear();

    void render3D(class_4587 matrices, float partialTick);

    void render2D(VDrawContext context, float partialTick);
}
