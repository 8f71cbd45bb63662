// Stand-in for Minecraft's class_1735 (a slot): one index of an inventory, numbered in its handler.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public void method_48931(class_1799 stack) {
        field_7871.method_5447(index, stack);
    }

    /** Sets the stack without telling the handler. */
    public void method_53512(class_1799 stack) {
        method_48931(stack);
    }

    /** Whether the stack may be put in; a crafting result takes none. */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** How many of the stack fit in the slot. */
    public int method_7676(class_1799 stack) {
        return stack.method_7914();
    }

    public int method_34266() {
        return index;
    }
}
