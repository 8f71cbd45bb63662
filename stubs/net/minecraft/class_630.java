// Stand-in for Minecraft's class_630 (a model part): boxes given as their two corners, drawn as
// six faces of four vertices each, the texture spread over each face.
package net.minecraft;

import java.util.List;

import org.joml.Matrix4f;

public class class_630 {
    private static final int[][] FACES = {
        {0, 2, 6, 4}, {1, 5, 7, 3}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 1, 3, 2}, {4, 6, 7, 5}
    };
    private final List<float[]> boxes;

    /** Each box is {minX, minY, minZ, maxX, maxY, maxZ}. */
    public class_630(List<float[]> boxes) {
        this.boxes = boxes;
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        Matrix4f pose = matrices.method_23760().method_23761();
        float[][] uvs = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (float[] box : boxes) {
            for (int[] face : FACES) {
                for (int i = 0; i < 4; i++) {
                    int corner = face[i];
                    vertices.method_22918(pose, box[(corner & 1) == 0 ? 0 : 3], box[(corner & 2) == 0 ? 1 : 4], box[(corner & 4) == 0 ? 2 : 5])
                        .method_39415(color)
                        .method_22913(uvs[i][0], uvs[i][1])
                        .method_60796(overlay & 0xFFFF, overlay >> 16)
                        .method_22921(light & 0xFFFF, light >> 16);
                }
            }
        }
    }
}
