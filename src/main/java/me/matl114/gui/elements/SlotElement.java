/*
 * Renders an item stack inside a widget and reads the stack from its supplier every frame, so a
 * changing source shows live. The two flags choose between a framed slot with the item one unit in
 * and a bare item centred in the widget. withRenderCondition wraps the same drawing in a check
 * made at each draw.
 */
package me.matl114.gui.elements;

import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.RenderHandler;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_1799;

/**
 * Draws the stack its supplier gives at each frame: in a slot, with the slot's frame if asked and
 * the item one pixel in, or else centred in the widget.
 */
public class SlotElement extends AbstractElement {
    private final Supplier<class_1799> stack;
    private boolean slotFrame = true;
    private boolean inSlot = true;

    public SlotElement(Supplier<class_1799> stack) {
        this.stack = stack;
    }

    public SlotElement setSlotFrame(boolean slotFrame) {
        this.slotFrame = slotFrame;
        return this;
    }

    public SlotElement setInSlot(boolean inSlot) {
        this.inSlot = inSlot;
        return this;
    }

    /** Draws this element only while the condition holds. */
    public RenderHandler withRenderCondition(Predicate<SlotElement> condition) {
        // The returned handler tests the condition against this element at each draw and skips all
        // drawing while the test fails.
        return (widget, context, mouseX, mouseY, delta, alpha, highlight) -> {
            if (condition.test(this)) renderAtCentered(widget, context, mouseX, mouseY, delta, alpha, highlight);
        };
    }

    @Override
    public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
        int width = widget.getTextureWidth();
        int height = widget.getTextureHeight();
        if (slotFrame) {
            // Three overlapping fills make the frame. The first covers everything, the second
            // starts one unit in at the top left, and the last leaves one unit on every side, so a
            // one-unit edge of each outer fill stays visible.
            context.fill(0, 0, width, height, 0xFF373737);
            context.fill(1, 1, width, height, 0xFFFFFFFF);
            context.fill(1, 1, width - 1, height - 1, 0xFF8B8B8B);
        }
        if (highlight) context.fill(1, 1, width - 1, height - 1, 0x80FFFFFF);
        class_1799 shown = stack.get();
        // A null or empty stack still leaves the frame and highlight drawn.
        if (shown == null || shown.method_7960()) return;
        // Centring assumes a 16 by 16 item. In a 20-wide widget outside a slot, x = (20-16)/2 = 2.
        int x = inSlot ? 1 : (width - 16) / 2;
        int y = inSlot ? 1 : (height - 16) / 2;
        context.pushMatrix().method_51427(shown, x, y);
        context.popMatrix();
    }
}
