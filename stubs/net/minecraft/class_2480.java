// Stand-in for Minecraft's class_2480 (a shulker box block): it faces the side it was placed on
// and has a block entity.
package net.minecraft;

import java.util.List;

public class class_2480 extends class_2248 implements class_2343 {
    public static final class_2769<class_2350> field_11496 = new class_2769<>("facing", List.of(class_2350.field_11036,
        class_2350.field_11033, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));

    public class_2480() {
        super(false, null, field_11496);
        screen = true;
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_11496, context.method_8038());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2627(pos, state);
    }
}
