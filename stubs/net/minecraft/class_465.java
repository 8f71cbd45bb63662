// Stand-in for Minecraft's class_465 (a handled screen): a screen over a screen handler, its
// 176 by 166 background centred when it opens, and the slot under the mouse.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
    }

    public T method_17577() {
        return field_2797;
    }
}
