// Stand-in for Minecraft's class_6885 (a set of registry entries).
package net.minecraft;

import java.util.Set;

public record class_6885<T>(Set<class_6880<T>> entries) {
    public boolean method_40241(class_6880<T> entry) {
        return entries.contains(entry);
    }
}
