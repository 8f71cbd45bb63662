// Stand-in for Minecraft's class_4587 (a matrix stack): its top pose.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4587 {
    private final class_4665 top = new class_4665(new Matrix4f());

    public class_4665 method_23760() {
        return top;
    }

    public static final class class_4665 {
        private final Matrix4f pose;

        class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f method_23761() {
            return pose;
        }
    }
}
