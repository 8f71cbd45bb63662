/*
 * Converts item stacks to and from NBT compounds with the stack codec, using NBT ops wrapped with
 * the registries so registry-backed parts of a stack resolve; one shared instance serves every
 * caller.
 */
package me.matl114.versioned.impl;

import me.matl114.versioned.api.VItem;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_5455;

/** Item stacks through the stack codec over NBT with the registries' ops. */
public final class Item_v1_21_4 implements VItem {
    public static final Item_v1_21_4 INSTANCE = new Item_v1_21_4();

    private Item_v1_21_4() {}

    @Override
    public class_2487 toNbt(class_1799 stack, class_5455 registries) {
        // Any encoding error is thrown by getOrThrow, and the result is cast on the expectation
        // that a stack encodes as a compound.
        return (class_2487) class_1799.field_24671.encodeStart(registries.method_57093(class_2509.field_11560), stack).getOrThrow();
    }

    @Override
    public class_1799 fromNbt(class_2487 nbt, class_5455 registries) {
        // A parse error yields the empty stack instead of throwing.
        return class_1799.field_24671.parse(registries.method_57093(class_2509.field_11560), nbt).result().orElse(class_1799.field_8037);
    }
}
