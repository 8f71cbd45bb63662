/*
 * Wraps a copy of a given pose in a class_332 context, and render() calls its own method_51452,
 * then method_22993 on the provider from getVCP and method_23285 on the one from getOutlineVCP.
 */
package me.matl114.versioned.impl;

import me.matl114.versioned.api.VDrawContext3d;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public final class DrawContext3d_v1_21_4 extends class_332 implements VDrawContext3d {

    public DrawContext3d_v1_21_4(class_4587 matrices) {
        super(class_310.method_1551(), Render_v1_21_4.getVCP());

        // Multiplies this context's own matrix stack by the top pose matrix of the caller's stack.
        method_51448().method_34425(matrices.method_23760().method_23761());
    }

    @Override
    public void render() {
        method_51452();
        Render_v1_21_4.getVCP().method_22993();
        Render_v1_21_4.getOutlineVCP().method_23285();
    }
    @Override
    public class_332 cast() {
        return this;
    }

}
