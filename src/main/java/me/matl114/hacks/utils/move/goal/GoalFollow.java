package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_1297;
import net.minecraft.class_243;

/** Staying within radius of an entity as it moves. */
public record GoalFollow(class_1297 entity, double radius) implements IPathGoal {
    @Override
    public class_243 sample() {
        return entity.method_19538();
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        return playerPos.method_1022(entity.method_19538()) <= radius;
    }
}
