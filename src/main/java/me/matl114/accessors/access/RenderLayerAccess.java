package me.matl114.accessors.access;

import java.util.Optional;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

/**
 * The texture a render layer draws with, which the layer keeps to itself; RenderLayerMixin gives
 * it, from the texture phase its builder was handed last.
 */
public interface RenderLayerAccess {
    /** Set by the phase builder, taken by the next layer made on this thread. */
    ThreadLocal<Optional<class_2960>> PENDING_TEXTURE = ThreadLocal.withInitial(Optional::empty);

    static RenderLayerAccess of(class_1921 layer) {
        return (RenderLayerAccess) layer;
    }

    Optional<class_2960> getRenderTexture();
}
