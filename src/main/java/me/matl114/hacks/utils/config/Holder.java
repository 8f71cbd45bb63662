package me.matl114.hacks.utils.config;

import com.mojang.serialization.DataResult;

import me.matl114.managers.config.NBTParsable;
import me.matl114.managers.config.NBTType;

import net.minecraft.class_2378;

/** One entry of a registry as a config value, stored as its id; an unknown id fails to load. */
public record Holder<T>(class_2378<T> registry, T entry) implements NBTParsable<Holder<T>> {
    @Override
    public NBTType<Holder<T>> type() {
        return new NBTType<>("holder", NBTTypes.IDENTIFIER_TYPE.codec().comapFlatMap(id -> {
            T found = registry.method_10223(id);
            return found == null ? DataResult.error(() -> "Unknown id " + id) : DataResult.success(new Holder<>(registry, found));
        }, holder -> registry.method_10221(holder.entry())), this);
    }
}
