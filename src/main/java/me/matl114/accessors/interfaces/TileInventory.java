package me.matl114.accessors.interfaces;

import me.matl114.utils.world.ContainerPosition;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_465;
import net.minecraft.class_638;

/** A container screen that knows the block it belongs to; HopperScreenMixin gives it. */
public interface TileInventory {
    class_2338 getPos();

    class_2248 getBlockType();

    class_638 getWorld();

    ContainerPosition getContainerPosition();

    class_465<?> castHandled();

    /** The screen handler's side, which takes the values from its screen; HopperScreenHandlerMixin gives it. */
    interface Handler {
        class_2338 getPos();

        class_2248 getBlockType();

        class_638 getWorld();

        ContainerPosition getContainerPosition();

        void sync(TileInventory tileInventory);
    }
}
