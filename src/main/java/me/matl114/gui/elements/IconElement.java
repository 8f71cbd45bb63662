package me.matl114.gui.elements;

import java.util.List;
import java.util.function.Predicate;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.InputHandler;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2960;

/**
 * A texture, or a sprite of the GUI atlas, drawn over the whole widget, lit while hovered, that
 * runs its action on a click while its condition allows.
 */
public class IconElement extends AbstractElement {
    private final class_2960 texture;
    private final boolean sprite;
    private final ButtonAction action;
    private Predicate<IconElement> activeActionCondition = icon -> true;
    private TooltipHandler tooltips = TooltipHandler.of(List.of());

    private IconElement(class_2960 texture, boolean sprite, ButtonAction action) {
        this.texture = texture;
        this.sprite = sprite;
        this.action = action;
    }

    /** The whole texture file, scaled to the widget. */
    public static IconElement fixed(class_2960 texture, ButtonAction action) {
        return new IconElement(texture, false, action);
    }

    /** A sprite of the GUI atlas, scaled to the widget. */
    public static IconElement fixedGui(class_2960 sprite, ButtonAction action) {
        return new IconElement(sprite, true, action);
    }

    /** Clicks run the action only while the condition holds. */
    public IconElement withActiveActionCondition(Predicate<IconElement> condition) {
        this.activeActionCondition = condition;
        return this;
    }

    public IconElement withTooltips(TooltipHandler tooltips) {
        this.tooltips = tooltips;
        return this;
    }

    public TooltipHandler getTooltips() {
        return tooltips;
    }

    @Override
    public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
        int width = widget.getTextureWidth();
        int height = widget.getTextureHeight();
        if (highlight) context.fill(0, 0, width, height, 0x40FFFFFF);
        if (sprite) context.pushMatrix().method_52706(texture, 0, 0, width, height);
        else context.pushMatrix().method_25290(texture, 0, 0, 0, 0, width, height, width, height);
        context.popMatrix();
    }

    @Override
    public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
        if (action == null || type != InputHandler.Type.MOUSE_CLICK || !activeActionCondition.test(this)) return false;
        action.onPress(button);
        return true;
    }
}
