package me.matl114.hacks.utils.move.goal;

import java.util.List;

import net.minecraft.class_243;

/** Any one of several goals; sample aims at the first. */
public record GoalList(List<IPathGoal> goals) implements IPathGoal {
    @Override
    public class_243 sample() {
        return goals.get(0).sample();
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        return goals.stream().anyMatch(goal -> goal.isInGoal(playerPos));
    }
}
