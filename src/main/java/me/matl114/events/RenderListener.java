package me.matl114.events;

import net.minecraft.class_2586;

import org.joml.Matrix4f;

/**
 * The render-side event points; the render mixins post them. A cancelled block entity event skips
 * drawing that block entity.
 */
public final class RenderListener {
    private static final EventPoint<class_2586> BLOCK_ENTITY_RENDER = new EventPoint<>();

    private static final EventPoint<Void> SOUND_APPLY = new EventPoint<>();

    private static final EventPoint<Void> POST_RENDER_HAND = new EventPoint<>();
    private static float handFov = 70.0F;
    private static final Matrix4f worldModelView = new Matrix4f();
    private static final Matrix4f worldProjection = new Matrix4f();

    private RenderListener() {}

    /** After the sound manager took the reloaded sounds. */
    public static EventPoint<Void> getSoundApply() {
        return SOUND_APPLY;
    }

    /** After the first-person hand was drawn. */
    public static EventPoint<Void> getPostRenderHand() {
        return POST_RENDER_HAND;
    }

    /**
     * The hand's field of view, and the model-view and projection the world was drawn with, as
     * GameRendererMixin took them before the hand is drawn.
     */
    public static void setWorldCamera(float fov, Matrix4f modelView, Matrix4f projection) {
        handFov = fov;
        worldModelView.set(modelView);
        worldProjection.set(projection);
    }

    public static float getHandFov() {
        return handFov;
    }

    public static Matrix4f getWorldModelViewMatrix() {
        return new Matrix4f(worldModelView);
    }

    public static Matrix4f getWorldBasicProjectionMatrix() {
        return new Matrix4f(worldProjection);
    }

    public static EventPoint<class_2586> getBlockEntityRenderListener() {
        return BLOCK_ENTITY_RENDER;
    }
}
