package me.matl114.managers.config;

import com.mojang.serialization.Codec;

/** How a structured config value is named and serialized, with the value it falls back to. */
public class NBTType<T> {
    private final String name;
    private final Codec<T> codec;
    private final T defaultValue;

    public NBTType(String name, Codec<T> codec, T defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public Codec<T> codec() {
        return codec;
    }

    public T defaultValue() {
        return defaultValue;
    }
}
