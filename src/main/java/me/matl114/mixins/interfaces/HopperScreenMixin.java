/*
 * Makes class_488 a TileInventory by working out, when the screen is constructed, which block it
 * belongs to. The constructor hook reads the current world and asks
 * InteractionTasks.predictBlockScreenFrom for a matching position. It then caches that block and a
 * single ContainerPosition, and finally syncs the handler so the screen and handler expose the
 * same four values.
 */
package me.matl114.mixins.interfaces;

import me.matl114.accessors.interfaces.TileInventory;
import me.matl114.hacks.InteractionTasks;
import me.matl114.utils.world.ContainerPosition;

import net.minecraft.class_1661;
import net.minecraft.class_1722;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_488;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_488.class)
public abstract class HopperScreenMixin extends class_465<class_1722> implements TileInventory {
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
    @Unique
    public class_465<?> castHandled() {
        return this;
    }

    public HopperScreenMixin(class_1722 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void initTileInventory(class_1722 handler, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        // 在构造函数返回时执行的代码
        this.world = class_310.method_1551().field_1687;
        // The predicate accepts only values identical to class_2246.field_10312. The returned
        // position may be null and is stored as it is.
        class_2338 predicted = InteractionTasks.predictBlockScreenFrom(
                (block)->{
                    return block == class_2246.field_10312;
                }
        );
        this.pos = predicted;
        // Block type and container position stay null when no position was predicted or the world
        // is null.
        if(predicted != null  && this.world != null){
            this.cacheBlockType = this.world.method_8320(this.pos).method_26204();
            this.containerPosition = ContainerPosition.ofSingle(this.world, this.pos);
        }
        // Runs last so the handler copies the final values. class_1722 implements
        // TileInventory.Handler through HopperScreenHandlerMixin.
        if(this.field_2797 instanceof TileInventory.Handler tileHandler){
            //sync to handler
            tileHandler.sync(this);
        }
    }

}
