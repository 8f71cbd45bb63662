package me.matl114.events;

import net.minecraft.class_2586;

/**
 * The render-side event points; the render mixins post them. A cancelled block entity event skips
 * drawing that block entity.
 */
public final class RenderListener {
    private static final EventPoint<class_2586> BLOCK_ENTITY_RENDER = new EventPoint<>();

    private RenderListener() {}

    public static EventPoint<class_2586> getBlockEntityRenderListener() {
        return BLOCK_ENTITY_RENDER;
    }
}
