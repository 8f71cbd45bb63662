/*
 * Holds an ordered child list and turns every pointer position from its parent's space into its
 * own before passing it on, by subtracting x, y and dividing by the texture scale. Clicks,
 * releases, start-drags and wheel turns go from the last child to the first and stop at the first
 * child that takes the event. The child that started a drag gets the drag events until release.
 * Keys and typed characters go only to the selected child. Each frame at most one child is
 * highlighted: the topmost selectable child under the pointer.
 */
package me.matl114.gui.basic;

import java.util.ArrayList;
import java.util.List;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_437;

/**
 * A panel whose children sit at their own x, y inside it. Drawing goes in adding order, so later
 * children cover earlier ones; pointer events go to the last added child first, and the first one
 * that takes a click becomes the selected child.
 */
public class SubScreenWidget extends DrawableWidget implements SubSelectable {
    protected final List<DrawableWidget> children = new ArrayList<>();
    /**
     * The child that last took a click; key and character events go to it, and it follows this
     * panel's own selected state.
     */
    protected DrawableWidget selected;
    /**
     * The child whose startDrag returned true; drag and release events go only to it.
     */
    protected DrawableWidget dragging;

    public SubScreenWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * The list is not checked for duplicates, so a widget added twice is drawn twice and offered
     * each event twice.
     */
    public SubScreenWidget addDrawableChild(DrawableWidget widget) {
        children.add(widget);
        widget.setSubWidget(true);
        return this;
    }

    public void clearChildren() {
        children.clear();
        // Both references are cleared so that no event is routed to a child that has been removed.
        selected = null;
        dragging = null;
    }

    public List<DrawableWidget> getChildren() {
        return children;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends SubSelectable> T setSelected(DrawableWidget subWidget) {
        // The old child is deselected first; the new one is marked selected only while this panel
        // itself is selected, so selection runs down from a selected root.
        if (selected != null) selected.setSelected(false);
        selected = subWidget;
        if (selected != null && super.isSelected()) selected.setSelected(true);
        return (T) this;
    }

    @Override
    public DrawableWidget getSelectedWidget() {
        return selected;
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    @Override
    public void setSelected(boolean value) {
        // Passes the state on to the selected child, so focus follows the chain of selected
        // panels.
        super.setSelected(value);
        if (selected != null) selected.setSelected(value);
    }

    private double localX(double mouseX) {
        // Mouse 50 with x 10 and scale 2 gives 20.
        return (mouseX - x()) / getTextureScale();
    }

    private double localY(double mouseY) {
        return (mouseY - y()) / getTextureScale();
    }

    private DrawableWidget topmostOver(double x, double y) {
        // Children that cannot be selected are skipped, so a DisplayWidget background never takes
        // the hover.
        for (int i = children.size() - 1; i >= 0; i--) {
            DrawableWidget child = children.get(i);
            if (child.canSelect() && child.isOver(x, y)) return child;
        }
        return null;
    }

    @Override
    public boolean isOver(double mouseX, double mouseY) {
        // Also true outside this panel's own box when a selectable child reaches past it, so such
        // a child still gets hover.
        return super.isOver(mouseX, mouseY) || topmostOver(localX(mouseX), localY(mouseY)) != null;
    }

    @Override
    public void renderInDefaultMatrix(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        int x = (int) localX(mouseX);
        int y = (int) localY(mouseY);
        // shouldHighlight holds what render0 set just before this call, so no child is highlighted
        // unless the pointer is over this panel.
        DrawableWidget highlighted = disableSelect || !shouldHighlight() ? null : topmostOver(x, y);
        // A copy is looped over, so a child that changes the list while drawing does not break the
        // loop.
        for (DrawableWidget child : List.copyOf(children)) {
            // Every child other than the highlighted one is drawn with selection turned off.
            child.render0(context, x, y, delta, child != highlighted);
        }
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        for (int i = children.size() - 1; i >= 0; i--) {
            DrawableWidget child = children.get(i);
            if (child.onMouseClicked(localX(mouseX), localY(mouseY), button)) {
                // For a panel on a screen, method_25402 then calls setSelected(true), which passes
                // the selection on to this child.
                setSelected(child);
                return true;
            }
        }
        // A click that no child takes clears the selected child, so key events go nowhere until
        // the next click.
        setSelected(null);
        return false;
    }

    @Override
    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).onMouseReleased(localX(mouseX), localY(mouseY), button)) return true;
        }
        return false;
    }

    @Override
    public void onMouseMoved(double mouseX, double mouseY) {
        // Goes to every child in order, without stopping early.
        for (DrawableWidget child : children) child.onMouseMoved(localX(mouseX), localY(mouseY));
    }

    @Override
    public boolean startDrag(class_437 screen, double mouseX, double mouseY) {
        for (int i = children.size() - 1; i >= 0; i--) {
            DrawableWidget child = children.get(i);
            if (child.startDrag(screen, localX(mouseX), localY(mouseY))) {
                dragging = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Deltas are scaled but not moved, because they are differences: a move of 4 at scale 2
        // arrives as 2.
        return dragging != null && dragging.onMouseDragged(localX(mouseX), localY(mouseY), button,
            deltaX / getTextureScale(), deltaY / getTextureScale());
    }

    @Override
    public void releaseDrag(class_437 screen, double mouseX, double mouseY) {
        if (dragging != null) dragging.releaseDrag(screen, localX(mouseX), localY(mouseY));
        // Cleared in every case, so a new drag has to start with startDrag again.
        dragging = null;
    }

    @Override
    public boolean isDragging() {
        // True only while the chosen child still reports that it is dragging.
        return dragging != null && dragging.isDragging();
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).onMouseScrolled(localX(mouseX), localY(mouseY), horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    @Override
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        // With no selected child, key events return false.
        return selected != null && selected.onKeyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        return selected != null && selected.onKeyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        return selected != null && selected.onCharTyped(chr, modifiers);
    }
}
