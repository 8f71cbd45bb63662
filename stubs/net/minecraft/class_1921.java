// Stand-in for Minecraft's class_1921 (a render layer): its name, vertex format, draw mode and
// phases; drawing with it binds its texture.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public class class_1921 extends class_4668 {
    private final class_293.class_5596 mode;
    private final class_4688 phases;

    public class_1921(String name, class_293.class_5596 mode, class_4688 phases) {
        super(name);
        this.mode = mode;
        this.phases = phases;
    }

    /**
     * Format and size are dropped here; Minecraft keeps both on the layer.
     */
    public static class_1921 method_24048(String name, class_293 format, class_293.class_5596 mode, int size, class_4688 phases) {
        return new class_1921(name, mode, phases);
    }

    public class_293.class_5596 method_23033() {
        return mode;
    }

    /** Binds the layer's texture, if it has one. */
    public void startDrawing() {
        // Only texture phases act here, unlike Minecraft, where every phase, transparency and
        // write mask too, sets up its state.
        for (class_4668 phase : phases.phases) {
            if (phase instanceof class_4668.class_4683 texture) RenderSystem.setShaderTexture(0, texture.texture);
        }
    }

    public static class class_4688 {
        final List<class_4668> phases;

        private class_4688(List<class_4668> phases) {
            this.phases = phases;
        }

        public static class_4689 method_23598() {
            return new class_4689();
        }
    }

    public static class class_4689 {
        private final List<class_4668> phases = new ArrayList<>();

        private class_4689 add(class_4668 phase) {
            phases.add(phase);
            return this;
        }

        public class_4689 method_34578(class_4668 program) {
            return add(program);
        }

        public class_4689 method_34577(class_4668.class_5939 texture) {
            return add(texture);
        }

        public class_4689 method_23615(class_4668 transparency) {
            return add(transparency);
        }

        public class_4689 method_23616(class_4668 writeMask) {
            return add(writeMask);
        }

        public class_4688 method_23617(boolean outline) {
            return new class_4688(List.copyOf(phases));
        }
    }
}
