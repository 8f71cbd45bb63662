// Stand-in for Minecraft's class_309 (the keyboard): a key event marks the key held or released.
package net.minecraft;

public class class_309 {
    /** action 1 presses the key, 0 releases it, 2 repeats it. */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (action == 0) class_3675.HELD.remove(key);
        else class_3675.HELD.add(key);
    }
}
