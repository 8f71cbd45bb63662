package me.matl114.versioned.api;

import me.matl114.versioned.impl.HandFaceRenderer_v1_21_11;

/** The face renderer of this game version, one for the whole client. */
public final class ModelFaceFactory {
    private static final HandFaceRenderer_v1_21_11 INSTANCE = new HandFaceRenderer_v1_21_11();

    private ModelFaceFactory() {}

    public static HandFaceRenderer_v1_21_11 getInstance() {
        return INSTANCE;
    }
}
