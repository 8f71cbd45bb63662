package me.matl114.events;

import net.minecraft.class_2586;

/**
 * The render-side event points; the render mixins post them. A cancelled block entity event skips
 * drawing that block entity.
 */
public final class RenderListener {
    private static final EventPoint<class_2586> BLOCK_ENTITY_RENDER = new EventPoint<>();

    private static final EventPoint<Void> SOUND_APPLY = new EventPoint<>();

    private RenderListener() {}

    /** After the sound manager took the reloaded sounds. */
    public static EventPoint<Void> getSoundApply() {
        return SOUND_APPLY;
    }

    public static EventPoint<class_2586> getBlockEntityRenderListener() {
        return BLOCK_ENTITY_RENDER;
    }
}
