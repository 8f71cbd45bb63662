// Stand-in for Minecraft's class_9801 (a built vertex buffer): its mode, format and vertices,
// each as x, y, z, u, v and ARGB colour.
package net.minecraft;

import java.util.List;

public record class_9801(class_293.class_5596 mode, class_293 format, List<float[]> vertices) {
}
