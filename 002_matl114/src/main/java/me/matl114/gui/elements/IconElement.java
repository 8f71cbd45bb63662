package me.matl114.gui.elements;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.InputHandler;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2960;

/** A texture drawn over the whole widget, lit while hovered, that runs its action on a click. */
public class IconElement extends AbstractElement {
    private final class_2960 texture;
    private final ButtonAction action;

    private IconElement(class_2960 texture, ButtonAction action) {
        this.texture = texture;
        this.action = action;
    }

    /** The whole texture file, scaled to the widget. */
    public static IconElement fixed(class_2960 texture, ButtonAction action) {
        return new IconElement(texture, action);
    }

    @Override
    public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
        int width = widget.getTextureWidth();
        int height = widget.getTextureHeight();
        if (highlight) context.fill(0, 0, width, height, 0x40FFFFFF);
        context.pushMatrix().method_25290(texture, 0, 0, 0, 0, width, height, width, height);
        context.popMatrix();
    }

    @Override
    public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
        if (action == null || type != InputHandler.Type.MOUSE_CLICK) return false;
        action.onPress(button);
        return true;
    }
}
