package me.matl114.versioned.api;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

/** The game's entity data of the running version. */
public interface VEntity {
    /** The entity's saved data, in a compound of its own. */
    class_2487 serializeNBT(class_1297 entity);
}
