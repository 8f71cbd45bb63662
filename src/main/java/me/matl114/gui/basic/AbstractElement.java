/*
 * Base for element handlers that holds a tooltip flag, on by default, and fills in both handler
 * sides, so a subclass only has to supply renderCentered0.
 */
package me.matl114.gui.basic;

import me.matl114.versioned.api.VDrawContext;

/** An element that draws through renderCentered0 and takes no pointer action unless it says so. */
public abstract class AbstractElement implements ElementHandler {
    private boolean showTooltips = true;

    /**
     * Returns this so the setting can be chained onto construction.
     */
    public AbstractElement setShowTooltips(boolean showTooltips) {
        this.showTooltips = showTooltips;
        return this;
    }

    public boolean isShowTooltips() {
        return showTooltips;
    }

    @Override
    public void renderAtCentered(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
        renderCentered0(widget, context, mouseX, mouseY, delta, alpha, highlight);
    }

    public abstract void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight);

    @Override
    public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
        // A false result makes ExecutableWidget report every click, release and drag as unused, so
        // the event goes on to the widgets behind it.
        return false;
    }
}
