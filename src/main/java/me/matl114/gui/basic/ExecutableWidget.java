/*
 * Sends pointer, wheel, key and character events on to one ElementHandler and tags each pointer
 * call with an InputHandler.Type. Drawing goes through an optional separate RenderHandler, which
 * falls back to the element handler. Click, release, start-drag and scroll count only when the
 * pointer is inside the widget. Drag and release-drag depend instead on the flag that a successful
 * start-drag set, so a drag keeps working after the pointer leaves. With no handler, every event
 * returns false.
 */
package me.matl114.gui.basic;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_437;

/** A widget whose drawing and pointer actions are those of its element handler. */
public class ExecutableWidget extends DrawableWidget {
    private ElementHandler handler;
    private RenderHandler renderHandler;
    /**
     * Set only by startDrag and cleared only by releaseDrag; it gates drag events.
     */
    private boolean dragging;

    public ExecutableWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public static ExecutableWidget instance(int x, int y, int width, int height) {
        return new ExecutableWidget(x, y, width, height);
    }

    public ExecutableWidget setElementHandler(ElementHandler handler) {
        this.handler = handler;
        return this;
    }

    public ElementHandler getHandler() {
        return handler;
    }

    /** Draws with render instead of the element handler, which keeps the input. */
    public ExecutableWidget setRenderHandler(RenderHandler render) {
        this.renderHandler = render;
        return this;
    }

    public RenderHandler getRenderHandler() {
        // The element handler draws whenever no separate renderer has been set.
        return renderHandler != null ? renderHandler : handler;
    }

    @Override
    public boolean canSelect() {
        // Makes a click's result become this widget's selection in method_25402, and lets
        // SubScreenWidget.topmostOver pick this widget for hover.
        return true;
    }

    @Override
    public void renderInDefaultMatrix(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        if (getRenderHandler() != null) {
            // Turns the parent-space pointer into the widget's own space: mouse 50 with x 10 and
            // scale 2 gives 20.
            int localX = (int) ((mouseX - x()) / getTextureScale());
            int localY = (int) ((mouseY - y()) / getTextureScale());
            // Alpha is always 1 here; highlight is the hover result that render0 worked out just
            // before this call.
            getRenderHandler().renderAtCentered(this, context, localX, localY, delta, 1f, shouldHighlight());
        }
    }

    private boolean act(double mouseX, double mouseY, int button, InputHandler.Type type) {
        // Pointer coordinates are passed on in the parent's space, not moved.
        return handler != null && handler.onAction(this, mouseX, mouseY, button, type);
    }

    @Override
    public boolean onMouseClicked(double mouseX, double mouseY, int button) {
        return isOver(mouseX, mouseY) && act(mouseX, mouseY, button, InputHandler.Type.MOUSE_CLICK);
    }

    @Override
    public boolean onMouseReleased(double mouseX, double mouseY, int button) {
        return isOver(mouseX, mouseY) && act(mouseX, mouseY, button, InputHandler.Type.MOUSE_RELEASE);
    }

    @Override
    public boolean startDrag(class_437 screen, double mouseX, double mouseY) {
        // Button 0 is sent because startDrag carries no button; the flag holds only if the handler
        // accepts the drag.
        dragging = isOver(mouseX, mouseY) && act(mouseX, mouseY, 0, InputHandler.Type.MOUSE_START_DRAG);
        return dragging;
    }

    @Override
    public boolean onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return dragging && act(mouseX, mouseY, button, InputHandler.Type.MOUSE_DRAG);
    }

    @Override
    public void releaseDrag(class_437 screen, double mouseX, double mouseY) {
        // MOUSE_RELEASE_DRAG is sent only for a drag that was accepted, but the flag is cleared in
        // every case.
        if (dragging) {
            act(mouseX, mouseY, 0, InputHandler.Type.MOUSE_RELEASE_DRAG);
        }
        dragging = false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The wheel needs the pointer inside the widget; key and character events below need no
        // position.
        return handler != null && isOver(mouseX, mouseY) && handler.onScroll(this, mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        return handler != null && handler.onKey(this, keyCode, scanCode, modifiers, true);
    }

    @Override
    public boolean onKeyReleased(int keyCode, int scanCode, int modifiers) {
        return handler != null && handler.onKey(this, keyCode, scanCode, modifiers, false);
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        return handler != null && handler.onTyped(this, chr, modifiers);
    }
}
