package me.matl114.versioned.api;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;

import net.minecraft.class_2509;
import net.minecraft.class_2520;

/** The game's NBT values of the running version. */
public interface VNbt {
    /** Any NBT value, in any serialized form. */
    Codec<class_2520> CODEC = Codec.PASSTHROUGH.comapFlatMap(
            dynamic -> DataResult.success(dynamic.convert(class_2509.field_11560).getValue()),
            element -> new Dynamic<>(class_2509.field_11560, element));
}
