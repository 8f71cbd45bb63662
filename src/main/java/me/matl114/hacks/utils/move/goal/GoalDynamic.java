/*
 * Makes a goal that delegates to the supplier, asking it again on each call, so sample and
 * isInGoal may consult different goals.
 */
package me.matl114.hacks.utils.move.goal;

import java.util.function.Supplier;

import net.minecraft.class_243;

/** Whatever goal the supplier gives at each question. */
public record GoalDynamic(Supplier<IPathGoal> goal) implements IPathGoal {
    @Override
    public class_243 sample() {
        return goal.get().sample();
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        return goal.get().isInGoal(playerPos);
    }
}
