/*
 * Forwards each measuring, trimming and drawing call to whatever drawer the supplier returns at
 * that call. The drawer in use can then change without replacing this object.
 */
package me.matl114.renderer.text;

import java.util.function.Supplier;

import net.minecraft.class_332;

/** Hands every call to the drawer its supplier gives at that moment. */
public class SupplierDelegatingTextDrawer implements TextDrawer {
    /**
     * This is queried once per call and never cached. A null result would fail with a
     * NullPointerException.
     */
    private final Supplier<TextDrawer> delegate;

    public SupplierDelegatingTextDrawer(Supplier<TextDrawer> delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getWidth(String text) {
        return delegate.get().getWidth(text);
    }

    @Override
    public String trimToWidth(String text, int width) {
        return delegate.get().trimToWidth(text, width);
    }

    @Override
    public void draw(class_332 context, String text, int x, int y, int color, boolean shadow) {
        delegate.get().draw(context, text, x, y, color, shadow);
    }
}
