/*
 * Reaches the running client's buffer builders for the world's immediate buffer source and the
 * outline one; nothing is cached, so each call reads the client anew.
 */
package me.matl114.versioned.impl;

import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.class_4618;

/** The client's world buffers. */
public final class Render_v1_21_4 {
    private Render_v1_21_4() {}

    public static class_4597.class_4598 getVCP() {
        return class_310.method_1551().method_22940().method_23000();
    }

    public static class_4618 getOutlineVCP() {
        return class_310.method_1551().method_22940().method_23003();
    }
}
