/*
 * Gives the game's handled screen class the HandledScreenAccess interface. Shadowed fields expose
 * the focused slot and the screen's x and y position, and widgets are added through the screen's
 * own method_37063.
 */
package me.matl114.mixins.access;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import me.matl114.accessors.access.HandledScreenAccess;
import me.matl114.gui.basic.DrawableWidget;

import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_465;

@Mixin(class_465.class)
public abstract class HandledScreenMixin extends class_437 implements HandledScreenAccess {
    /**
     * Shadowed names must match the target class's field names exactly, or Mixin cannot bind them.
     */
    @Shadow
    protected class_1735 field_2787;
    @Shadow
    protected int field_2776;
    @Shadow
    protected int field_2800;

    /**
     * Present only so the class compiles against class_437's constructor; Mixin does not run it.
     */
    private HandledScreenMixin(class_2561 title) {
        super(title);
    }

    @Override
    public class_1735 getFocusedSlot() {
        return field_2787;
    }

    @Override
    public int getScreenX() {
        return field_2776;
    }

    @Override
    public int getScreenY() {
        return field_2800;
    }

    @Override
    public void addDrawableChildTo(DrawableWidget widget) {
        // Added through the screen's own method, so the widget is handled the same way as the
        // screen's own children.
        method_37063(widget);
    }
}
