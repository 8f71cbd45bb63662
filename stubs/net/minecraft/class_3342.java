// Stand-in for Minecraft's class_3342 (the End city generator), only its pieces: a template placed
// at a position with a rotation, its box as large as the template.
package net.minecraft;

public final class class_3342 {
    private class_3342() {}

    public static class class_3343 extends class_3443 {
        private final String template;
        private final class_2338 pos;
        private final class_2470 rotation;
        private final class_3341 box;

        public class_3343(class_3485 templates, String template, class_2338 pos, class_2470 rotation) {
            this.template = template;
            this.pos = pos;
            this.rotation = rotation;
            this.box = box(templates.method_15091(class_2960.method_60656("end_city/" + template)).orElseThrow().method_15160(), pos, rotation);
        }

        public class_2338 method_41625() {
            return pos;
        }

        @Override
        public class_3341 method_14935() {
            return box;
        }

        @Override
        public class_2470 method_16888() {
            return rotation;
        }

        @Override
        public class_2487 method_14946(class_6625 context) {
            class_2487 nbt = new class_2487();
            nbt.method_10582("Template", template);
            nbt.method_10582("Rot", rotation.name());
            return nbt;
        }
    }
}
