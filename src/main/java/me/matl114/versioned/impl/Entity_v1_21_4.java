/*
 * Writes an entity's data into a new class_2487 via method_5647, so each call returns a separate
 * compound.
 */
package me.matl114.versioned.impl;

import me.matl114.versioned.api.VEntity;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

public class Entity_v1_21_4 implements VEntity {


    @Override
    public class_2487 serializeNBT(class_1297 entity) {
        class_2487 nbtTagCompound = new class_2487();
        entity.method_5647(nbtTagCompound);
        return nbtTagCompound;
    }
}
