package me.matl114.versioned.api;

import net.minecraft.class_332;

/** A draw context placed in the world by a pose, drawn into the world's buffers. */
public interface VDrawContext3d {
    /** Draws what was drawn into the context. */
    void render();

    class_332 cast();
}
