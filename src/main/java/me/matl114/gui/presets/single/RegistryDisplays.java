/*
 * Builds row renderers for registry entries, with the entry's display text centred in the widget
 * and its identifier right-aligned in grey, plus a helper for an entity type's name.
 */
package me.matl114.gui.presets.single;

import me.matl114.gui.basic.RenderHandler;
import me.matl114.gui.interfaces.ElementFactory;

import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** How registry entries are shown in the mod's lists. */
public final class RegistryDisplays {
    public static final int ID_COLOR = 0xFF808080;

    private RegistryDisplays() {}

    /** The entry's display name, then its id in grey. */
    public static <T> RenderHandler of(class_2378<T> registry, T entry, class_2561 display, class_2960 id) {
        // Without an explicit id, the registry's own id for the entry is looked up once here
        // rather than on every frame.
        String idText = id == null ? String.valueOf(registry.method_10221(entry)) : id.toString();
        return (widget, context, mouseX, mouseY, delta, alpha, highlight) -> {
            ElementFactory.textElement(() -> display, ElementFactory.LABEL_COLOR)
                .renderAtCentered(widget, context, mouseX, mouseY, delta, alpha, highlight);
            var textRenderer = net.minecraft.class_310.method_1551().field_1772;
            // The left edge is the widget width minus the text width and a 2-pixel margin. The
            // vertical position centres the font height inside the widget.
            int left = widget.getTextureWidth() - textRenderer.method_1727(idText) - 2;
            context.pushMatrix().method_51439(textRenderer, class_2561.method_43470(idText), left,
                (widget.getTextureHeight() - textRenderer.field_2000) / 2, ID_COLOR, false);
            context.popMatrix();
        };
    }

    public static class_2561 getDisplay(class_1299<?> entityType) {
        return entityType.method_5897();
    }
}
