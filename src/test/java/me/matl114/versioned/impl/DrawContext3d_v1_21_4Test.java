/*
 * Checks that DrawContext3d_v1_21_4 takes its pose from the matrix stack when it is built, so a
 * fill drawn after the stack moves again still lands at the first translation.
 */
package me.matl114.versioned.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

class DrawContext3d_v1_21_4Test {
    @TempDir
    Path gameDir;

    @Test
    void drawsWhereTheCallersPosePlacesIt() {
        System.setProperty("fabric.gameDir", gameDir.toString());
        new class_310();
        var matrices = new class_4587();
        matrices.method_22904(10, 20, 5);
        var context = new DrawContext3d_v1_21_4(matrices);
        // With only the first move, the fill (0, 0) to (4, 2) maps to (10, 20) to (14, 22). Had
        // this second move been applied too, it would map to (110, 120) to (114, 122).
        matrices.method_22904(100, 100, 0);
        context.cast().method_25294(0, 0, 4, 2, 0xFFFFFFFF);
        context.render();
        assertEquals(new class_332.Draw(10, 20, 14, 22, 0xFFFFFFFF, null), context.cast().draws.get(0),
            "the pose is copied when the context is made");
    }
}
