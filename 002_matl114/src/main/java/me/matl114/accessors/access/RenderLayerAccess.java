package me.matl114.accessors.access;

import java.util.Optional;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

/** The texture a render layer draws with, which the layer keeps to itself. */
public interface RenderLayerAccess {
    static RenderLayerAccess of(class_1921 layer) {
        return (RenderLayerAccess) layer;
    }

    Optional<class_2960> getRenderTexture();
}
