// Stand-in for Minecraft's class_287 (a buffer builder): collects vertices until it is ended.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<float[]> vertices = new ArrayList<>();

    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    private float[] current() {
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertices.add(new float[] {x, y, z, 0, 0, -1});
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return method_39415(alpha << 24 | red << 16 | green << 8 | blue);
    }

    @Override
    public class_4588 method_39415(int argb) {
        current()[5] = argb;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        current()[3] = u;
        current()[4] = v;
        return this;
    }

    /**
     * Overlay, light and normal are dropped here; Minecraft writes them into the vertex.
     */
    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    /**
     * An empty builder still ends here, where Minecraft throws.
     */
    public class_9801 method_60800() {
        return new class_9801(mode, format, List.copyOf(vertices));
    }
}
