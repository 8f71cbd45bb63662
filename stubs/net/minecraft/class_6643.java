// Stand-in for Minecraft's class_6643 (the blocks carvers already carved in a chunk).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_6643 {
    private final Set<Long> carved = new HashSet<>();

    public boolean get(int x, int y, int z) {
        return carved.contains(class_2338.method_10064(x, y, z));
    }

    public void set(int x, int y, int z) {
        carved.add(class_2338.method_10064(x, y, z));
    }
}
