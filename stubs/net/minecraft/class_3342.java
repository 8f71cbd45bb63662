// Stand-in for Minecraft's class_3342 (the End city generator), only its pieces: an end_city
// template, which they write when saved.
package net.minecraft;

public final class class_3342 {
    private class_3342() {}

    public static class class_3343 extends class_3443 {
        private final String template;

        public class_3343(class_3485 templates, String template, class_2338 pos, class_2470 rotation) {
            super(templates, class_2960.method_60656("end_city/" + template), pos, rotation);
            this.template = template;
        }

        public class_2338 method_41625() {
            return pos;
        }

        @Override
        public class_2487 method_14946(class_6625 context) {
            class_2487 nbt = super.method_14946(context);
            nbt.method_10582("Template", template);
            return nbt;
        }
    }
}
