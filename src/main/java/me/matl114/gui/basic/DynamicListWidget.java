/*
 * Stacks child widgets vertically, each taking its own y plus its height, and routes drawing and
 * input to them. Every pointer handler subtracts the list's position, divides by the texture scale
 * and then walks the children in order. For each child it subtracts the summed heights of the
 * earlier children (yLevel), so the child sees coordinates relative to its own slot. Clicks and
 * drag starts stop at the first child that accepts them and record it as the selected or dragging
 * child; later drag moves and the drag release go back to that recorded child. Key and character
 * events go to the children in list order until one consumes them.
 */
package me.matl114.gui.basic;

import java.util.ArrayList;
import java.util.List;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_437;

public class DynamicListWidget extends DrawableWidget implements SubSelectable{
    public DynamicListWidget(int x, int y, int width) {
        // height() is overridden to sum the children, so the width passed here as height is not
        // what height() reports.
        super(x, y, width, width);
    }
    /**
     * Index order decides both vertical position and which child gets an event first.
     */
    protected final List<DrawableWidget> children = new ArrayList<>();
    /**
     * Child that took the last click, or null after a click no child took.
     */
    protected DrawableWidget selected = null;
    /**
     * Child that accepted the last startDrag; drag moves reach it only while it reports
     * isDragging.
     */
    protected DrawableWidget dragging = null;

    @Override
    public <T extends SubSelectable> T setSelected(DrawableWidget subWidget) {
        // Deselects the old child; the new one is marked only while this list's own flag is set.
        if(selected != null) {
            selected.setSelected(false);
        }
        selected = subWidget;
        if(selected != null && super.isSelected()) {
            selected.setSelected(true);
        }
        return (T)this;
    }

    @Override
    public DrawableWidget getSelectedWidget() {
        return getSelected();
    }
    public DrawableWidget getSelected() {
        return selected;
    }
    @Override
    public int height() {
        // A child's y acts as a top gap: two children at y 2 with heights 10 and 20 give 34, and
        // an empty list gives 0.
        int y = 0;
        for(DrawableWidget child : children) {
            y += child.y() + child.height();
        }
        return y;
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    public void clearChildren() {
        // Unlike remove, leaves the removed children's sub-widget flag set.
        children.clear();
    }
    public DynamicListWidget addDrawableChild(DrawableWidget widget) {
        children.add(widget);
        widget.setSubWidget(true);
        return this;
    }
    public boolean remove(DrawableWidget widget) {
        // The flag is cleared even if the widget is not in the list; the return value tells
        // whether it was.
        widget.setSubWidget(false);
        return children.remove(widget);
    }

    @Override
    public void renderInDefaultMatrix(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        super.renderInDefaultMatrix(context, mouseX, mouseY, delta, disableSelect);
        // Pointer in unscaled list units, truncated: 25 at scale 2 gives 12.
        int translatedMouseX = mouseX - this.x();
        int translatedMouseY = mouseY - this.y();
        float textureScale = getTextureScale();
        if(textureScale != 1) {
            translatedMouseX = (int)(translatedMouseX / textureScale);
            translatedMouseY = (int)(translatedMouseY / textureScale);
        }
        // Only the first selectable child under the pointer may highlight; every other child
        // renders with selection disabled.
        DrawableWidget selected = null;
        if(shouldHighlight()){
            int yLevel = 0;
            for(DrawableWidget ch : children) {
                if(ch.canSelect() && ch.isOver(translatedMouseX, translatedMouseY - yLevel)) {
                    selected = ch;
                    break;
                }
                yLevel += ch.y() + ch.height();
            }
        }
        int yLevel = 0;
        // Each child draws at the origin of a matrix moved down by the earlier children's heights,
        // matching the yLevel taken off the pointer; the push and pop keep these shifts from
        // affecting later drawing.
        context.getMatrices().pushMatrix();
        for(DrawableWidget ch : children) {
            boolean disable = ch != selected;
            ch.render0(context, translatedMouseX, translatedMouseY - yLevel, delta , disable);
            int height = ch.y() + ch.height();
            yLevel += height;
            if(height != 0){
                context.getMatrices().translate(0, height);
            }
        }
        context.getMatrices().popMatrix();
    }



    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        double translatedMouseX = mouseX - this.x();
        double translatedMouseY = mouseY - this.y();
        float textureScale = getTextureScale();
        if(textureScale != 1) {
            // Truncated the same way as in rendering, so hit-tests match what was drawn.
            translatedMouseX = (int)(translatedMouseX / textureScale);
            translatedMouseY = (int)(translatedMouseY / textureScale);
        }
        int yLevel = 0;
        for(DrawableWidget ch : children) {
            if(ch.onMouseClicked(translatedMouseX, translatedMouseY - yLevel, button)) {
                // The first child that accepts becomes selected; a click no child takes clears the
                // selection.
                setSelected(ch);
                return true;
            }
            yLevel += ch.y() + ch.height();
        }
        setSelected(null);
        return false;
    }

    @Override
    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        double translatedMouseX = mouseX - this.x();
        double translatedMouseY = mouseY - this.y();
        float textureScale = getTextureScale();
        if(textureScale != 1) {
            translatedMouseX = (int)(translatedMouseX / textureScale);
            translatedMouseY = (int)(translatedMouseY / textureScale);
        }
        int yLevel = 0;
        for(DrawableWidget ch : children) {
            if(ch.onMouseReleased(translatedMouseX, translatedMouseY - yLevel, button)) {
                return true;
            }
            yLevel += ch.y() + ch.height();
        }
        return false;
    }

    @Override
    public boolean onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if(dragging != null && dragging.isDragging()) {
            int yLevel = 0;
            // The dragged child's slot is found again on each move, so list changes during a drag
            // are followed.
            for(DrawableWidget ch : children) {
                if(ch == dragging) break;
                yLevel += ch.y() + ch.height();
            }
            float textureScale = getTextureScale();
            // Unlike the other handlers, the coordinates are not truncated here, and the deltas
            // are scaled into child units.
            return dragging.onMouseDragged((mouseX - this.x()) / textureScale, (mouseY - this.y()) / textureScale - yLevel, button, deltaX / textureScale, deltaY / textureScale);
        }
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging != null && dragging.isDragging();
    }

    @Override
    public boolean startDrag(class_437 screen, double mouseX, double mouseY) {
        double translatedMouseX = mouseX - this.x();
        double translatedMouseY = mouseY - this.y();
        float textureScale = getTextureScale();
        if(textureScale != 1) {
            translatedMouseX = (int)(translatedMouseX / textureScale);
            translatedMouseY = (int)(translatedMouseY / textureScale);
        }
        int yLevel = 0;
        for(DrawableWidget ch : children) {
            if(ch.startDrag(screen, translatedMouseX, translatedMouseY - yLevel)) {
                // Recorded for the later onMouseDragged and releaseDrag calls.
                dragging = ch;
                return true;
            }
            yLevel += ch.y() + ch.height();
        }
        return false;
    }

    @Override
    public void releaseDrag(class_437 screen, double mouseX, double mouseY) {
        // Does nothing when no child accepted startDrag.
        if(dragging != null) {
            int yLevel = 0;
            for(DrawableWidget ch : children) {
                if(ch == dragging) break;
                yLevel += ch.y() + ch.height();
            }
            double translatedMouseX = mouseX - this.x();
            double translatedMouseY = mouseY - this.y();
            float textureScale = getTextureScale();
            if(textureScale != 1) {
                translatedMouseX = (int)(translatedMouseX / textureScale);
                translatedMouseY = (int)(translatedMouseY / textureScale);
            }
            dragging.releaseDrag(screen, translatedMouseX, translatedMouseY - yLevel);
        }
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        double translatedMouseX = mouseX - this.x();
        double translatedMouseY = mouseY - this.y();
        float textureScale = getTextureScale();
        if(textureScale != 1) {
            translatedMouseX = (int)(translatedMouseX / textureScale);
            translatedMouseY = (int)(translatedMouseY / textureScale);
        }
        int yLevel = 0;
        for(DrawableWidget ch : children) {
            if(ch.onMouseScrolled(translatedMouseX, translatedMouseY - yLevel, horizontalAmount, verticalAmount)) {
                return true;
            }
            yLevel += ch.y() + ch.height();
        }
        return false;
    }

    @Override
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        // Keys reach the children regardless of pointer position, stopping at the first that
        // consumes them.
        for(DrawableWidget ch : children) {
            if(ch.onKeyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        for(DrawableWidget ch : children) {
            if(ch.onKeyReleased(keyCode, scanCode, modifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        for(DrawableWidget ch : children) {
            if(ch.onCharTyped(chr, modifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isOver(double mouseX, double mouseY) {
        int yLevel = 0;
        float textureScale = getTextureScale();
        for(DrawableWidget entry : children) {
            // Uses the scaled pointer without truncation and without a canSelect check, unlike the
            // highlight search in rendering.
            if(entry.isOver((mouseX - this.x()) / textureScale, (mouseY - this.y()) / textureScale - yLevel)) {
                return true;
            }
            yLevel += entry.y() + entry.height();
        }
        return false;
    }

    @Override
    public boolean isSelected() {
        // True only when a child is recorded and that child reports being selected; the list's own
        // flag is not consulted.
        return selected != null && selected.isSelected();
    }

    @Override
    public void setSelected(boolean val) {
        // Passes focus changes on to the selected child.
        super.setSelected(val);
        if(selected != null) {
            selected.setSelected(val);
        }
    }
}
