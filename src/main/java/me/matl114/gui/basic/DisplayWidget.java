/*
 * Draws one translucent fill over its whole area and overrides no input method, so
 * DrawableWidget's defaults turn down every event.
 */
package me.matl114.gui.basic;

import me.matl114.versioned.api.VDrawContext;

/** A plain panel background that takes no input. */
public class DisplayWidget extends DrawableWidget {
    public static final int BACKGROUND = 0x60000000;

    public DisplayWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public static DisplayWidget instance(int x, int y, int width, int height) {
        return new DisplayWidget(x, y, width, height);
    }

    @Override
    public void renderInDefaultMatrix(VDrawContext context, int mouseX, int mouseY, float delta, boolean disableSelect) {
        // The fill uses the texture size because render0 has already scaled the matrix.
        context.fill(0, 0, getTextureWidth(), getTextureHeight(), BACKGROUND);
    }
}
