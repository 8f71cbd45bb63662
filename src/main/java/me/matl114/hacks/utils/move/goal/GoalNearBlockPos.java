/*
 * The radius is measured from the block's bottom centre, so block (2, 64, 5) is measured from
 * point (2.5, 64, 5.5), height included.
 */
package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/** Being within radius of a block's bottom centre. */
public record GoalNearBlockPos(class_2338 pos, double radius) implements IPathGoal {
    @Override
    public class_243 sample() {
        return new GoalBlockPos(pos).sample();
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        return playerPos.method_1022(sample()) <= radius;
    }
}
