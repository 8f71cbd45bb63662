/*
 * Shows a DynamicListWidget through a window whose height is the smaller of the content height and
 * a supplied cap. It scrolls the content by a clamped vertical offset and draws a scroll bar in a
 * SCROLLBAR_WIDTH column to the right whenever the content overflows. Rather than calling the
 * content's own mouse handlers, it walks the content's children itself and converts the pointer
 * into each child's space. Every mouse handler re-clamps the offset first, because the content or
 * the cap can change between events. A drag begun in startDrag is remembered so later drag and
 * release events reach the same target, and keys go straight to the content.
 */
package me.matl114.gui.basic;

import java.util.List;
import java.util.function.IntSupplier;

import me.matl114.gui.elements.AdvancedScrollElement;
import me.matl114.utils.config.ValueAccessor;
import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_437;

public class BoundedScrollListWidget extends DynamicListWidget {
    /**
     * Extra width right of the content reserved for the scroll bar; it counts towards the hit area
     * and the clip rectangle.
     */
    public static final int SCROLLBAR_WIDTH = 12;
    /**
     * Pixels scrolled per unit of wheel amount: 1.0 moves the offset by 10, 0.25 by
     * Math.round(2.5) = 3.
     */
    public static final int SCROLL_STEP = 10;

    protected final DynamicListWidget content;
    /**
     * Read on every call, so the cap can change at runtime; a negative cap yields a visible height
     * of 0.
     */
    protected final IntSupplier maxHeight;
    /**
     * Pixels of content scrolled out above the top edge, kept in [0, getMaxOffset()] by
     * setYOffset.
     */
    protected int yOffset = 0;

    protected final ExecutableWidget scrollBar;
    /**
     * Target of the drag accepted in startDrag, either scrollBar or one of the content's children;
     * null when no drag is active.
     */
    protected DrawableWidget dragging;
    /**
     * Set by onMouseClicked to the content or to null; it shows as selected only while this widget
     * itself is.
     */
    protected DrawableWidget selected;

    /**
     * Returns the content's own list, so hit-testing follows children added to or removed from the
     * content.
     */
    private List<DrawableWidget> children() {
        return content.children;
    }

    // Helpers mapping this widget's coordinates into the content's child space, accounting for the
    // scroll offset, this widget's texture scale, the content's position and its texture scale.

    private boolean visible(DrawableWidget child, int yLevel) {
        // Child top in this widget's space, e.g. content.y 0, scale 1, yLevel 50, child.y 0 and
        // offset 40 give 10.
        double minY = (content.y() + (yLevel + child.y()) * content.getTextureScale()) * getTextureScale() - yOffset;
        double maxY = minY + child.height() * content.getTextureScale() * getTextureScale();
        // Partially shown children count: one spanning 10..30 in a 100-high window is visible, one
        // ending at 0 or starting at the bottom edge is not.
        return maxY > 0 && minY < this.height();
    }

    private double childMouseX(double mouseX) {
        // E.g. this.x 100, content.x 0, scale 2 and mouseX 140 give child x 20.
        return ((mouseX - this.x()) / getTextureScale() - content.x()) / content.getTextureScale();
    }

    private double childMouseY(double mouseY, int yLevel) {
        // Adding yOffset undoes the scroll, e.g. this.y 50, offset 30, content.y 0, scale 1,
        // yLevel 60 and mouseY 90 give child y 10.
        return ((mouseY - this.y() + yOffset) / getTextureScale() - content.y()) / content.getTextureScale() - yLevel;
    }

    private int childYLevel(DrawableWidget child) {
        // Sums y plus height of the children before the given one, the same stacking the content
        // uses; a child no longer in the list gets the total height.
        int yLevel = 0;
        for (DrawableWidget current : children()) {
            if (current == child) break;
            yLevel += current.y() + current.height();
        }
        return yLevel;
    }

    public BoundedScrollListWidget(int x, int y, DynamicListWidget content, IntSupplier maxHeight) {
        super(x, y, content.width());
        this.content = content;
        this.maxHeight = maxHeight;
        // Marks the content as nested, as DynamicListWidget.addDrawableChild does for its
        // children.
        content.setSubWidget(true);
        // The bar sits at its own origin and is shifted to the right edge by render0 and the
        // handlers. Its handler reads the visible height, the content height and a fraction
        // yOffset / maxOffset, which is 0 when nothing can scroll so there is no division by zero.
        // Writing a fraction rounds it back through setYOffset, e.g. 0.5 with maxOffset 200 gives
        // offset 100.
        this.scrollBar = new ExecutableWidget(0, 0, SCROLLBAR_WIDTH, 0){
            @Override
            public int height() {
                return BoundedScrollListWidget.this.height();
            }

            @Override
            public int getTextureHeight() {
                // Height in unscaled units, truncated: height 101 at scale 2 gives 50.
                return (int) (this.height() / this.getTextureScale());
            }

            @Override
            public boolean isOver(double mouseX, double mouseY) {
                return mouseX >= this.x() && mouseY >= this.y()
                        && mouseX < this.x() + this.width()
                        && mouseY < this.y() + this.height();
            }
        }.setElementHandler(new AdvancedScrollElement(
                ValueAccessor.ofIgnore(this::height),
                ValueAccessor.ofIgnore(this::getContentHeight),
                ValueAccessor.of(
                        () -> getMaxOffset() == 0 ? 0.0d : (double) yOffset / getMaxOffset(),
                        percentage -> setYOffset((int) Math.round(percentage.doubleValue() * getMaxOffset()))
                )
        ).setBackGround(true));
    }

    public BoundedScrollListWidget(int x, int y, DynamicListWidget content, int maxHeight) {
        this(x, y, content, () -> maxHeight);
    }

    @Override
    public int width() {
        return content.width();
    }

    @Override
    public int height() {
        // E.g. content 300 with cap 100 gives 100, content 40 gives 40, and a negative cap gives
        // 0.
        return Math.max(0, Math.min(content.height(), maxHeight.getAsInt()));
    }

    public int getContentHeight() {
        return content.height();
    }

    public boolean isOverflowing() {
        return getContentHeight() > this.height();
    }

    public int getMaxOffset() {
        // Furthest scroll: content 300 in a 100-high window gives 200, and 0 when the content
        // fits.
        return Math.max(0, getContentHeight() - this.height());
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        // With a maximum of 200, 250 becomes 200 and -5 becomes 0.
        this.yOffset = Math.max(0, Math.min(yOffset, getMaxOffset()));
    }

    public DynamicListWidget getContent() {
        return content;
    }

    // Re-applies the clamp so a shrink of the content height or of the maxHeight supplier
    // can't leave a stale yOffset beyond the end of the content.
    private void clampOffset() {
        setYOffset(yOffset);
    }

    private boolean inContentArea(double mouseX, double mouseY) {
        // Includes the bar column, so wheel events over the bar still scroll.
        return mouseX >= this.x() && mouseY >= this.y()
                && mouseX < this.x() + this.width() + SCROLLBAR_WIDTH
                && mouseY < this.y() + this.height();
    }

    private boolean overBar(double mouseX, double mouseY) {
        // Only counts while the content overflows, matching when render0 draws the bar; otherwise
        // its column belongs to the content area.
        return isOverflowing()
                && mouseX >= this.x() + this.width() && mouseY >= this.y()
                && mouseX < this.x() + this.width() + SCROLLBAR_WIDTH
                && mouseY < this.y() + this.height();
    }

    @Override
    public boolean isOver(double mouseX, double mouseY) {
        if (overBar(mouseX, mouseY)) {
            return true;
        }
        int yLevel = 0;
        for (DrawableWidget child : children()) {
            if (visible(child, yLevel) && child.isOver(childMouseX(mouseX), childMouseY(mouseY, yLevel))) {
                return true;
            }
            yLevel += child.y() + child.height();
        }
        return false;
    }

    @Override
    public void render0(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        clampOffset();
        currentMouseHighlighting = !disableSelect && isOver(mouseX, mouseY);
        // Clipping is needed only when the content is taller than the cap; the rectangle spans the
        // window plus the bar column.
        boolean clipContent = getContentHeight() > maxHeight.getAsInt();
        if (clipContent) {
            context.enableScissor(this.x(), this.y(), this.x() + this.width() + SCROLLBAR_WIDTH, this.y() + this.height());
        }
        // Render the content shifted by the scroll offset and scaled by the texture scale.
        context.getMatrices().pushMatrix();
        context.getMatrices().translate(this.x(), this.y() - yOffset);
        if (this.priority != 0) {
            context.pushLayer(this.priority);
        }
        float textureScale = getTextureScale();
        if (textureScale != 1) {
            context.getMatrices().scale(textureScale, textureScale);
        }
        // The mouse gets the same shift and scale as the matrix, so the content's hover checks line
        // up with what is drawn.
        content.render0(context, (int) ((mouseX - this.x()) / textureScale), (int) ((mouseY - this.y() + yOffset) / textureScale), delta, disableSelect);
        if (this.priority != 0) {
            context.popLayer();
        }
        context.getMatrices().popMatrix();
        if (clipContent) {
            context.disableScissor();
        }

        // Drawn after the scissor is released; the bar may only highlight while the pointer is
        // over it.
        if (isOverflowing()) {
            context.getMatrices().pushMatrix();
            context.getMatrices().translate(this.x() + this.width(), this.y());
            scrollBar.render0(context, mouseX - this.x() - this.width(), mouseY - this.y(),
                    delta, disableSelect || !overBar(mouseX, mouseY));
            context.getMatrices().popMatrix();
        }
        this.renderAbsolute(context, mouseX, mouseY, delta, disableSelect);
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        clampOffset();
        // The bar takes the click whenever the pointer is over it, even if it declines, so
        // children never see clicks in that column.
        if (overBar(mouseX, mouseY)) {
            return scrollBar.onMouseClicked(mouseX - this.x() - this.width(), mouseY - this.y(), button);
        }
        int yLevel = 0;
        for (DrawableWidget child : children()) {
            if (visible(child, yLevel) && child.onMouseClicked(childMouseX(mouseX), childMouseY(mouseY, yLevel), button)) {
                // Since the content's handler is bypassed, selection is set at both levels: the
                // child inside the content and the content inside this widget.
                content.setSelected(child);
                this.setSelected(content);
                return true;
            }
            yLevel += child.y() + child.height();
        }
        content.setSelected(null);
        this.setSelected(null);
        return false;
    }

    @Override
    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        clampOffset();
        // A release over the bar never reaches the children, even when the bar does not consume
        // it.
        if (overBar(mouseX, mouseY) && scrollBar.onMouseReleased(mouseX - this.x() - this.width(), mouseY - this.y(), button)) {
            return true;
        } else if (overBar(mouseX, mouseY)) {
            return false;
        }
        int yLevel = 0;
        for (DrawableWidget child : children()) {
            if (visible(child, yLevel) && child.onMouseReleased(childMouseX(mouseX), childMouseY(mouseY, yLevel), button)) {
                return true;
            }
            yLevel += child.y() + child.height();
        }
        return false;
    }

    @Override
    public void onMouseMoved(double mouseX, double mouseY) {
        clampOffset();
        // Move events over the bar column reach neither the bar nor the children.
        if (!overBar(mouseX, mouseY)) {
            int yLevel = 0;
            for (DrawableWidget child : children()) {
                if (visible(child, yLevel)) {
                    child.onMouseMoved(childMouseX(mouseX), childMouseY(mouseY, yLevel));
                }
                yLevel += child.y() + child.height();
            }
        }
    }

    @Override
    public boolean startDrag(class_437 screen, double mouseX, double mouseY) {
        clampOffset();
        // If the pointer is over the bar but the bar declines, no child is tried either.
        if (overBar(mouseX, mouseY) && scrollBar.startDrag(screen, mouseX - this.x() - this.width(), mouseY - this.y())) {
            dragging = scrollBar;
            return true;
        } else if (!overBar(mouseX, mouseY)) {
            int yLevel = 0;
            for (DrawableWidget child : children()) {
                if (visible(child, yLevel) && child.startDrag(screen, childMouseX(mouseX), childMouseY(mouseY, yLevel))) {
                    dragging = child;
                    return true;
                }
                yLevel += child.y() + child.height();
            }
        }
        return false;
    }

    @Override
    public boolean onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        clampOffset();
        if (dragging == null) {
            return false;
        }
        if (dragging == scrollBar) {
            return scrollBar.onMouseDragged(mouseX - this.x() - this.width(), mouseY - this.y(), button, deltaX, deltaY);
        }
        // The child's yLevel is recomputed on each event so list changes during the drag are
        // followed; deltas are scaled to child units, e.g. deltaY 4 at scale 2 becomes 2.
        double scale = content.getTextureScale() * getTextureScale();
        return dragging.onMouseDragged(childMouseX(mouseX), childMouseY(mouseY, childYLevel(dragging)),
                button, deltaX / scale, deltaY / scale);
    }

    @Override
    public void releaseDrag(class_437 screen, double mouseX, double mouseY) {
        clampOffset();
        if (dragging == scrollBar) {
            scrollBar.releaseDrag(screen, mouseX - this.x() - this.width(), mouseY - this.y());
        } else if (dragging != null) {
            dragging.releaseDrag(screen, childMouseX(mouseX), childMouseY(mouseY, childYLevel(dragging)));
        }
        // Cleared in every case, ending the drag state.
        dragging = null;
    }

    @Override
    public boolean isDragging() {
        return dragging != null && dragging.isDragging();
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        clampOffset();
        if (!overBar(mouseX, mouseY)) {
            int yLevel = 0;
            for (DrawableWidget child : children()) {
                // Visible children get the wheel first, so a nested scrolling child can consume it
                // before this list scrolls.
                if (visible(child, yLevel) && child.onMouseScrolled(childMouseX(mouseX), childMouseY(mouseY, yLevel),
                        horizontalAmount, verticalAmount)) {
                    return true;
                }
                yLevel += child.y() + child.height();
            }
        }
        if (isOverflowing() && inContentArea(mouseX, mouseY)) {
            // Positive amounts scroll towards the top: offset 50 with 1.0 becomes 40, with -2.0
            // becomes 70, then clamped.
            setYOffset(yOffset - (int) Math.round(verticalAmount * SCROLL_STEP));
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        return content.onKeyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        return content.onKeyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        return content.onCharTyped(chr, modifiers);
    }

    @Override
    public <T extends SubSelectable> T setSelected(DrawableWidget subWidget) {
        // Deselects the previous sub widget before replacing it.
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = subWidget;
        // The new one is marked only while this widget's own flag is set.
        if (selected != null && super.isSelected()) {
            selected.setSelected(true);
        }
        return (T) this;
    }

    @Override
    public DrawableWidget getSelectedWidget() {
        return selected;
    }

    @Override
    public boolean isSelected() {
        // Reports the sub widget's state, not this widget's own flag, so nothing is selected until
        // a click picks the content.
        return selected != null && selected.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        // Stores the flag and passes it down to the selected content.
        super.setSelected(selected);
        if (this.selected != null) {
            this.selected.setSelected(selected);
        }
    }

    @Override
    public boolean canSelect() {
        return true;
    }
}
