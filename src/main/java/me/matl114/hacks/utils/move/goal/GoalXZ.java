/*
 * Marks a goal anywhere in one integer x/z column at any height; sample aims at the column's
 * centre.
 */
package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_243;
import net.minecraft.class_310;

public record GoalXZ(int x, int z) implements IPathGoal {
    @Override
    public class_243 sample() {
        class_310 mc = class_310.method_1551();
        // The player's own y is kept (0.0 when field_1724 is null), so the target adds no vertical
        // pull; x=3, z=-2 samples (3.5, y, -1.5).
        return new class_243(x + 0.5, (mc.field_1724 == null) ? 0.0 : mc.field_1724.method_23318(), z + 0.5);
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        // Flooring before the cast keeps negatives in the right column: -0.3 floors to -1, where a
        // plain cast would give 0.
        return ((int) Math.floor(playerPos.field_1352) == x && (int) Math.floor(playerPos.field_1350) == z);
    }
}
