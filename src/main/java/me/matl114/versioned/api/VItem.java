package me.matl114.versioned.api;

import me.matl114.versioned.impl.Item_v1_21_4;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_5455;

/** The game's item stack data of the running version. */
public interface VItem {
    static VItem getInstance() {
        return Item_v1_21_4.INSTANCE;
    }

    /** The stack's saved data, read against the registries. */
    class_2487 toNbt(class_1799 stack, class_5455 registries);

    /** The stack saved in the compound; empty when it holds none. */
    class_1799 fromNbt(class_2487 nbt, class_5455 registries);
}
