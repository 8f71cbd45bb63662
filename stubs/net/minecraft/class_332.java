// Stand-in for Minecraft's class_332 (the 2D draw context): a pose stack, scissor areas, and a
// record of every fill it was asked to draw, in screen coordinates after the pose and the scissor.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Matrix4f;
import org.joml.Vector2f;

public class class_332 {
    /** One drawn rectangle. */
    public record Draw(float x1, float y1, float x2, float y2, int color, String text) {}

    public final List<Draw> draws = new ArrayList<>();
    private final class_332.Pose matrices = new Pose();

    public class_332() {
    }

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
    }

    /**
     * The pose stack, as the mod's newer versioned code reads it, with the one call of the older
     * one, which multiplies it by a world pose: its part in the screen's plane is kept.
     */
    public static final class Pose extends Matrix3x2fStack {
        Pose() {
            super(32);
        }

        public void method_34425(Matrix4f pose) {
            mul(new Matrix3x2f(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m30(), pose.m31()));
        }
    }

    /** Draws what was buffered; the stand-in records each draw when it is made. */
    public void method_51452() {
    }
    private final Deque<float[]> scissors = new ArrayDeque<>();

    public Pose method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        float[] box = transform(x1, y1, x2, y2);
        float[] clip = scissors.peek();
        if (clip != null) {
            box = new float[] {Math.max(box[0], clip[0]), Math.max(box[1], clip[1]), Math.min(box[2], clip[2]), Math.min(box[3], clip[3])};
        }
        if (box[0] < box[2] && box[1] < box[3]) {
            draws.add(new Draw(box[0], box[1], box[2], box[3], color, null));
        }
    }

    /** Draws one line of text; it is recorded with the box it covers. */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        float[] box = transform(x, y, x + textRenderer.method_1727(string), y + textRenderer.field_2000);
        float[] clip = scissors.peek();
        if (clip == null || (box[0] < clip[2] && box[2] > clip[0] && box[1] < clip[3] && box[3] > clip[1])) {
            draws.add(new Draw(box[0], box[1], box[2], box[3], color, string));
        }
    }

    /** Draws part of a texture; it is recorded with the box it covers and "texture " plus its id. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        float[] box = transform(x, y, x + width, y + height);
        draws.add(new Draw(box[0], box[1], box[2], box[3], -1, "texture " + texture));
    }

    /** Draws a GUI sprite; it is recorded with the box it covers and "sprite " plus its id. */
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        float[] box = transform(x, y, x + width, y + height);
        draws.add(new Draw(box[0], box[1], box[2], box[3], -1, "sprite " + sprite));
    }

    /** Draws an item's 16 by 16 icon; it is recorded with the box it covers and "item " plus the stack. */
    public void method_51427(class_1799 stack, int x, int y) {
        float[] box = transform(x, y, x + 16, y + 16);
        draws.add(new Draw(box[0], box[1], box[2], box[3], -1, "item " + stack));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(transform(x1, y1, x2, y2));
    }

    public void method_44380() {
        scissors.pop();
    }

    private float[] transform(int x1, int y1, int x2, int y2) {
        Vector2f a = matrices.transformPosition(new Vector2f(x1, y1));
        Vector2f b = matrices.transformPosition(new Vector2f(x2, y2));
        return new float[] {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)};
    }
}
