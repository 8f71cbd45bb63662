package me.matl114.hacks.utils.move.goal;

import net.minecraft.class_243;
import net.minecraft.class_310;

/** Heading one way without end: sample is distance ahead of the player along (dx, dz). */
public record GoalDirection(double dx, double dz, double distance) implements IPathGoal {
    @Override
    public class_243 sample() {
        var player = class_310.method_1551().field_1724;
        double length = Math.max(1e-9, Math.hypot(dx, dz));
        double x = player == null ? 0 : player.method_19538().field_1352;
        double z = player == null ? 0 : player.method_19538().field_1350;
        return new class_243(x + dx / length * distance, player == null ? 0 : player.method_23318(), z + dz / length * distance);
    }

    @Override
    public boolean isInGoal(class_243 playerPos) {
        return false;
    }
}
