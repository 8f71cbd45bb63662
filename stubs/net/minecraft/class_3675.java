// Stand-in for Minecraft's class_3675 (input utilities): which keys are held, as the stand-in
// keyboard records them.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    static final Set<Integer> HELD = new HashSet<>();

    public static boolean method_15987(long window, int key) {
        return HELD.contains(key);
    }
}
