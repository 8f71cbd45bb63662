/*
 * Closed set of goal kinds, each giving a point to steer toward and a reached test.
 */
package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_243;

public sealed interface IPathGoal permits GoalBlockPos,GoalDirection,GoalDynamic,GoalFollow,GoalList,GoalNear,GoalNearBlockPos,GoalXZ {
    public class_243 sample();
    public boolean isInGoal(class_243 playerPos);
}
