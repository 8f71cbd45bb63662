// Stand-in for Minecraft's class_6624 (a structure's pieces).
package net.minecraft;

import java.util.List;

public record class_6624(List<class_3443> comp_132) {
}
