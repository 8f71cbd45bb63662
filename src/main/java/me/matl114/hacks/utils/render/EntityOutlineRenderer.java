/*
 * Draws entities only as screen-space outlines: the 3D hooks keep nothing, and render2D passes
 * each entity colour as the outline colour with a zero face colour.
 */
package me.matl114.hacks.utils.render;

import me.matl114.versioned.api.VDrawContext;

import net.minecraft.class_4587;

public final class EntityOutlineRenderer extends EntityModelCollector {
    @Override
    protected void collectQuad(CapturedQuad quad, int color) {
    }

    @Override
    protected void renderCollected(class_4587 matrices) {
    }

    @Override
    protected void clearCollected() {
    }

    @Override
    public void render2D(VDrawContext context, float partialTick) {
        renderQuads2D(partialTick, (quads, camera, projection, color) -> maskRenderer.draw(quads, camera, projection, 0, color));
    }
}
