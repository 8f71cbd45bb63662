// Stand-in for Minecraft's class_3790 (a piece of a jigsaw structure): its pool element's template.
package net.minecraft;

public class class_3790 extends class_3443 {
    private final class_3781 element;

    public class_3790(class_3485 templates, class_3781 element, class_2338 pos, class_2470 rotation) {
        super(templates, element.field_24015.left().orElseThrow(), pos, rotation);
        this.element = element;
    }

    public class_3781 method_16644() {
        return element;
    }

    public class_2338 method_16648() {
        return pos;
    }
}
