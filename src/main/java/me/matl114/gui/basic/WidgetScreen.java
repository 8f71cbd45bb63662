package me.matl114.gui.basic;

import me.matl114.accessors.gui.ScreenAccess;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** A game screen that holds the mod's widgets and goes back to the screen it was opened over. */
public abstract class WidgetScreen extends class_437 implements ScreenAccess {
    private class_437 parent;

    protected WidgetScreen(class_2561 title) {
        super(title);
    }

    public ScreenAccess access() {
        return this;
    }

    @Override
    public void addDrawableChild(DrawableWidget widget) {
        method_37063(widget);
    }

    @Override
    public void openFromCurrent() {
        class_310 client = class_310.method_1551();
        parent = client.field_1755;
        client.method_1507(this);
    }

    @Override
    public class_437 getParent() {
        return parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
