// Stand-in for Minecraft's class_2649 (a whole inventory update from the server).
package net.minecraft;

import java.util.List;

public record class_2649(int method_11440, int method_37438, List<class_1799> method_11441, class_1799 method_37437) implements class_2596<class_634> {
}
