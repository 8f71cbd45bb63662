package me.matl114.renderer;

import me.matl114.renderer.text.SupplierDelegatingTextDrawer;
import me.matl114.renderer.text.TextDrawer;
import me.matl114.renderer.text.VanillaTextDrawer;

/** The text drawer the mod's widgets use; TextFont replaces it. */
public final class TextRenderers {
    private static TextDrawer renderer = new VanillaTextDrawer();
    private static final SupplierDelegatingTextDrawer CURRENT = new SupplierDelegatingTextDrawer(() -> renderer);

    private TextRenderers() {}

    /** Follows every later setRenderer. */
    public static SupplierDelegatingTextDrawer get() {
        return CURRENT;
    }

    public static void setRenderer(TextDrawer drawer) {
        renderer = drawer;
    }
}
