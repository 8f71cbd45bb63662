// Stand-in for Minecraft's class_4597 (a vertex consumer provider) and its immediate form.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
        /** Draws what was buffered; the stand-in buffers nothing here. */
        public void method_22993() {
        }
    }
}
