// Stand-in for Minecraft's class_437 (a screen): holds the element that has the focus.
package net.minecraft;

public class class_437 {
    private class_364 focused;

    /** Whether a shift key is held. */
    public static boolean method_25442() {
        return class_3675.HELD.contains(340) || class_3675.HELD.contains(344);
    }

    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 element) {
        focused = element;
    }
}
