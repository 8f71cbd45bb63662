/*
 * Makes a goal of being within a radius of a point.
 */
package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_243;

/** Being within radius of a point. */
public record GoalNear(class_243 target, double radius) implements IPathGoal {
    @Override
    public class_243 sample() {
        return target;
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        // The distance is straight-line and includes height, and the boundary counts as inside.
        return playerPos.method_1022(target) <= radius;
    }
}
