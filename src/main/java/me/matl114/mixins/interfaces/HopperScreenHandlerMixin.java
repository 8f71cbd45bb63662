/*
 * Gives class_1722 the position, block type, world and ContainerPosition of a TileInventory
 * through TileInventory.Handler. The getters return null until sync has copied these values in.
 */
package me.matl114.mixins.interfaces;

import me.matl114.accessors.interfaces.TileInventory;
import me.matl114.utils.world.ContainerPosition;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1722;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_1722.class)
public abstract class HopperScreenHandlerMixin implements TileInventory.Handler {
    @Unique
    private class_2338 pos;
    @Unique
    private class_2248 cacheBlockType;
    @Unique
    private class_638 world;
    @Unique
    private ContainerPosition containerPosition;
    @Override
    @Unique
    public class_2338 getPos() {
        return this.pos;
    }

    @Override
    @Unique
    public class_2248 getBlockType() {
        return cacheBlockType;
    }

    @Override
    @Unique
    public class_638 getWorld() {
        return world;
    }

    @Override
    @Unique
    public ContainerPosition getContainerPosition() {
        return this.containerPosition;
    }

    @Override
    public void sync(TileInventory tileInventory) {
        // Copies all four references and overwrites earlier ones; nulls on the source are copied
        // as null.
        this.pos = tileInventory.getPos();
        this.cacheBlockType = tileInventory.getBlockType();
        this.world = tileInventory.getWorld();
        this.containerPosition = tileInventory.getContainerPosition();
    }
}
