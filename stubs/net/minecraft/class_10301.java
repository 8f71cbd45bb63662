// Stand-in for Minecraft's class_10301 (a shaped crafting recipe's display): its width, height and
// ingredient slots row by row, its result and its crafting station.
package net.minecraft;

import java.util.List;

public record class_10301(int comp_3271, int comp_3272, List<class_10302> comp_3273, class_10302 comp_3258, class_10302 comp_3259)
        implements class_10295 {
}
