package me.matl114.gui.basic;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

/**
 * The base of the mod's widget tree. A widget sits at x, y in its parent's space and draws in its
 * own space, moved there and scaled by its texture scale; pointer events arrive in the parent's
 * space. Every input handler here ignores the event, so a plain widget only draws.
 */
public abstract class DrawableWidget extends class_339 {
    /** Layer offset this widget draws its content on; 0 stays on the parent's layer. */
    protected int priority = 0;
    /** Whether the pointer was over this widget, with selection allowed, in the last render. */
    protected boolean currentMouseHighlighting = false;
    private float textureScale = 1;
    private boolean subWidget = false;
    private boolean selected = false;

    protected DrawableWidget(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43470(""));
    }

    public int x() {
        return method_46426();
    }

    public int y() {
        return method_46427();
    }

    public int width() {
        return method_25368();
    }

    public int height() {
        return method_25364();
    }

    public void x(int x) {
        method_46421(x);
    }

    public void y(int y) {
        method_46419(y);
    }

    public void width(int width) {
        method_25358(width);
    }

    public void height(int height) {
        method_53533(height);
    }

    public float getTextureScale() {
        return textureScale;
    }

    public DrawableWidget setTextureScale(float textureScale) {
        this.textureScale = textureScale;
        return this;
    }

    /** The width in the widget's own, scaled, space. */
    public int getTextureWidth() {
        return (int) (width() / textureScale);
    }

    public int getTextureHeight() {
        return (int) (height() / textureScale);
    }

    public boolean isSubWidget() {
        return subWidget;
    }

    public void setSubWidget(boolean subWidget) {
        this.subWidget = subWidget;
    }

    public boolean canSelect() {
        return false;
    }

    /** Adds this widget to a panel; returns this widget. */
    public DrawableWidget addToSub(SubScreenWidget parent) {
        parent.addDrawableChild(this);
        return this;
    }

    public DrawableWidget setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean shouldHighlight() {
        return currentMouseHighlighting;
    }

    public boolean isOver(double mouseX, double mouseY) {
        return mouseX >= x() && mouseY >= y() && mouseX < x() + width() && mouseY < y() + height();
    }

    /** Draws this widget at its place; mouse coordinates are in the parent's space. */
    public void render0(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        currentMouseHighlighting = !disableSelect && isOver(mouseX, mouseY);
        context.getMatrices().pushMatrix();
        context.getMatrices().translate(x(), y());
        if (priority != 0) {
            context.pushLayer(priority);
        }
        if (textureScale != 1) {
            context.getMatrices().scale(textureScale, textureScale);
        }
        renderInDefaultMatrix(context, mouseX, mouseY, delta, disableSelect);
        if (priority != 0) {
            context.popLayer();
        }
        context.getMatrices().popMatrix();
        renderAbsolute(context, mouseX, mouseY, delta, disableSelect);
    }

    /** Draws the content in the widget's own space; mouse coordinates are in the parent's space. */
    public void renderInDefaultMatrix(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
    }

    /** Draws what belongs in the parent's space, after the content. */
    public void renderAbsolute(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
    }

    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    // A widget added to a game screen gets the screen's drawing and input through these.
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        render0(VDrawContext.of(context), mouseX, mouseY, delta, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean used = onMouseClicked(mouseX, mouseY, button);
        if (canSelect()) setSelected(used);
        return used;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (isDragging()) releaseDrag(class_310.method_1551().field_1755, mouseX, mouseY);
        return onMouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!isDragging() && !startDrag(class_310.method_1551().field_1755, mouseX - deltaX, mouseY - deltaY)) return false;
        return onMouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return onMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return onKeyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return onKeyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return onCharTyped(chr, modifiers);
    }

    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public void onMouseMoved(double mouseX, double mouseY) {
    }

    public boolean startDrag(class_437 screen, double mouseX, double mouseY) {
        return false;
    }

    public boolean onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public void releaseDrag(class_437 screen, double mouseX, double mouseY) {
    }

    public boolean isDragging() {
        return false;
    }

    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean onCharTyped(char chr, int modifiers) {
        return false;
    }
}
