// Stand-in for LWJGL's GL11: no graphics device here, only the state the mod reads and sets
// (enabled capabilities, depth writes, the scissor box).
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public final class GL11 {
    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_DEPTH_WRITEMASK = 0x0B72;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_SCISSOR_BOX = 0x0C10;
    public static final int GL_SCISSOR_TEST = 0x0C11;

    private static final Set<Integer> enabled = new HashSet<>();
    private static final int[] scissorBox = new int[4];
    private static boolean depthMask = true;

    private GL11() {}

    public static boolean glIsEnabled(int cap) {
        return enabled.contains(cap);
    }

    public static void glEnable(int cap) {
        enabled.add(cap);
    }

    public static void glDisable(int cap) {
        enabled.remove(cap);
    }

    public static void glGetIntegerv(int name, int[] params) {
        // Other names leave params untouched in this stub, unlike OpenGL, which fills them.
        if (name == GL_SCISSOR_BOX) System.arraycopy(scissorBox, 0, params, 0, 4);
    }

    public static boolean glGetBoolean(int name) {
        // Gives false for any other name, unlike OpenGL, which reports that state.
        return name == GL_DEPTH_WRITEMASK && depthMask;
    }

    public static void glDepthMask(boolean flag) {
        depthMask = flag;
    }

    public static void glScissor(int x, int y, int width, int height) {
        scissorBox[0] = x;
        scissorBox[1] = y;
        scissorBox[2] = width;
        scissorBox[3] = height;
    }
}
