/*
 * Wraps whatever widget a supplier returns, asking the supplier again on every call, so the shown
 * widget can change without touching the parent's child list. Drawing, hit tests and pointer
 * events are first moved into this wrapper's space by subtracting its x, y. The content's own x, y
 * then apply inside that space. Key and character events carry no position and pass through
 * unchanged. Because each method fetches the content on its own, two calls in one event can reach
 * different widgets if the supplier's answer changes between them.
 */
package me.matl114.gui.basic;

import java.util.function.Supplier;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_437;

/**
 * Stands for whatever widget its supplier gives at each use, moved by its own x, y; while the
 * supplier gives null it is empty: no size, no drawing, no input.
 */
public class DynamicContentWidget<W extends DrawableWidget> extends DrawableWidget {
    /**
     * Called on every query; a null result turns each method into a no-op that returns false or 0.
     */
    private final Supplier<W> content;

    public DynamicContentWidget(Supplier<W> content, int x, int y) {
        // The size given here is never used, because width and height are worked out from the
        // content.
        super(x, y, 0, 0);
        this.content = content;
    }

    public W getContent() {
        return content.get();
    }

    @Override
    public int width() {
        W widget = content.get();
        // Measured from this wrapper's origin to the content's far edge, so the content's offset
        // counts: content at x 4 with width 20 gives 24.
        return widget == null ? 0 : widget.x() + widget.width();
    }

    @Override
    public int height() {
        W widget = content.get();
        return widget == null ? 0 : widget.y() + widget.height();
    }

    @Override
    public boolean canSelect() {
        W widget = content.get();
        return widget != null && widget.canSelect();
    }

    @Override
    public boolean isSelected() {
        W widget = content.get();
        return widget != null && widget.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        W widget = content.get();
        if (widget != null) widget.setSelected(selected);
    }

    @Override
    public boolean isOver(double mouseX, double mouseY) {
        W widget = content.get();
        // Only the content's box is tested, moved into this wrapper's space; the wrapper's own
        // size plays no part.
        return widget != null && widget.isOver(mouseX - x(), mouseY - y());
    }

    @Override
    public void render0(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        W widget = content.get();
        if (widget == null) return;
        context.getMatrices().pushMatrix();
        context.getMatrices().translate(x(), y());
        // Pointer and matrix are moved by the same x, y, so the content sees the pointer in the
        // space it is placed in.
        widget.render0(context, mouseX - x(), mouseY - y(), delta, disableSelect);
        context.getMatrices().popMatrix();
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        W widget = content.get();
        // With the wrapper at 10, 0, a click at 30, 10 reaches the content as 20, 10.
        return widget != null && widget.onMouseClicked(mouseX - x(), mouseY - y(), button);
    }

    @Override
    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        W widget = content.get();
        return widget != null && widget.onMouseReleased(mouseX - x(), mouseY - y(), button);
    }

    @Override
    public boolean startDrag(class_437 screen, double mouseX, double mouseY) {
        W widget = content.get();
        return widget != null && widget.startDrag(screen, mouseX - x(), mouseY - y());
    }

    @Override
    public boolean onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        W widget = content.get();
        // Only the position is moved; the deltas are differences and stay as they are.
        return widget != null && widget.onMouseDragged(mouseX - x(), mouseY - y(), button, deltaX, deltaY);
    }

    @Override
    public void releaseDrag(class_437 screen, double mouseX, double mouseY) {
        W widget = content.get();
        if (widget != null) widget.releaseDrag(screen, mouseX - x(), mouseY - y());
    }

    @Override
    public boolean isDragging() {
        W widget = content.get();
        return widget != null && widget.isDragging();
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        W widget = content.get();
        return widget != null && widget.onMouseScrolled(mouseX - x(), mouseY - y(), horizontalAmount, verticalAmount);
    }

    @Override
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        W widget = content.get();
        // Key events go to the content whether or not it is selected.
        return widget != null && widget.onKeyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        W widget = content.get();
        return widget != null && widget.onKeyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        W widget = content.get();
        return widget != null && widget.onCharTyped(chr, modifiers);
    }
}
