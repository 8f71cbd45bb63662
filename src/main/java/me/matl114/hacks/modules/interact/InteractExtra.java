/*
 * Decides which block positions lie within the player's reach of a given point and lists them. The
 * single-block test measures from the point to the nearest point of the block's unit cube, and the
 * listing runs that test over every position in a cube of candidates around the point, so both
 * share one rule. The reach is read from the player on every call, so the player must exist when
 * either method runs.
 */
package me.matl114.hacks.modules.interact;

import java.util.ArrayList;
import java.util.List;

import me.matl114.hacks.api.BaseModule;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/** Which blocks the player reaches: those whose cube lies within its block reach of a point, the eyes as in the game. */
public class InteractExtra extends BaseModule {
    public static InteractExtra INSTANCE;

    public InteractExtra() {
        super("InteractExtra");
        INSTANCE = this;
    }

    public boolean isWithinInteractRange(class_243 from, class_2338 pos) {
        double range = mc.field_1724.method_58149();
        // Gap along x between the point and the cube's span [x, x+1], zero when the point lies
        // inside it: block x=5 with point 3.5 gives max(1.5, -2.5) = 1.5, and point 7.2 gives
        // max(-2.2, 1.2) = 1.2.
        double dx = Math.max(0, Math.max(pos.method_10263() - from.field_1352, from.field_1352 - pos.method_10263() - 1));
        double dy = Math.max(0, Math.max(pos.method_10264() - from.field_1351, from.field_1351 - pos.method_10264() - 1));
        double dz = Math.max(0, Math.max(pos.method_10260() - from.field_1350, from.field_1350 - pos.method_10260() - 1));
        // Squares are compared so no root is needed, and a gap exactly equal to the reach still
        // counts.
        return dx * dx + dy * dy + dz * dz <= range * range;
    }

    /** Every block position in reach of the point. */
    public List<class_2338> getCurrentInteractBlocksAround(class_243 from) {
        // Rounded up so a fractional reach is fully covered: a reach of 4.5 scans 5 positions each
        // way, which is 11^3 = 1331 candidates.
        int range = (int) Math.ceil(mc.field_1724.method_58149());
        int x = (int) Math.floor(from.field_1352), y = (int) Math.floor(from.field_1351), z = (int) Math.floor(from.field_1350);
        List<class_2338> blocks = new ArrayList<>();
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    class_2338 pos = new class_2338(x + dx, y + dy, z + dz);
                    if (isWithinInteractRange(from, pos)) blocks.add(pos);
                }
            }
        }
        return blocks;
    }
}
