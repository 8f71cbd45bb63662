/*
 * Makes a goal of standing inside one block, aiming at its bottom centre.
 */
package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/** Standing in one block; sample aims at its bottom centre. */
public record GoalBlockPos(class_2338 pos) implements IPathGoal {
    @Override
    public class_243 sample() {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        // Flooring sends a coordinate like -0.3 to block -1, whereas a cast alone would give 0.
        return (int) Math.floor(playerPos.field_1352) == pos.method_10263()
            && (int) Math.floor(playerPos.field_1351) == pos.method_10264()
            && (int) Math.floor(playerPos.field_1350) == pos.method_10260();
    }
}
