// Stand-in for Minecraft's class_761 (the world renderer): records which boxes were scheduled for
// rebuilding and how often the renderer was asked to rebuild.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_761 {
    public final List<int[]> scheduledBoxes = new ArrayList<>();
    public int rebuildRequests;

    public void method_62219(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        scheduledBoxes.add(new int[] {minX, minY, minZ, maxX, maxY, maxZ});
    }

    public void method_3292() {
        rebuildRequests++;
    }
}
