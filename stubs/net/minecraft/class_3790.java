// Stand-in for Minecraft's class_3790 (a piece of a jigsaw structure): its pool element placed at
// a position with a rotation, its box as large as the element's template.
package net.minecraft;

public class class_3790 extends class_3443 {
    private final class_3781 element;
    private final class_2338 pos;
    private final class_2470 rotation;
    private final class_3341 box;

    public class_3790(class_3485 templates, class_3781 element, class_2338 pos, class_2470 rotation) {
        this.element = element;
        this.pos = pos;
        this.rotation = rotation;
        this.box = box(templates.method_15091(element.field_24015.left().orElseThrow()).orElseThrow().method_15160(), pos, rotation);
    }

    public class_3781 method_16644() {
        return element;
    }

    public class_2338 method_16648() {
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
        nbt.method_10582("Rot", rotation.name());
        return nbt;
    }
}
