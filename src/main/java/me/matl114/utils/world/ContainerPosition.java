package me.matl114.utils.world;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

/** Where a container stands: its world and the blocks it takes. */
public record ContainerPosition(class_1937 world, List<class_2338> positions) {
    public static ContainerPosition ofSingle(class_1937 world, class_2338 pos) {
        return new ContainerPosition(world, List.of(pos));
    }
}
