package me.matl114.hacks.utils.config;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import me.matl114.managers.config.NBTParsable;
import me.matl114.managers.config.NBTType;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * A set of registry entries, stored as the list of their ids; an id the registry does not know
 * fails to load.
 */
public final class EntrySet<T> implements NBTParsable<EntrySet<T>>, Predicate<T> {
    private final class_2378<T> registry;
    private final Set<T> entries;

    public EntrySet(class_2378<T> registry, Collection<T> entries) {
        this.registry = registry;
        this.entries = Collections.unmodifiableSet(new LinkedHashSet<>(entries));
    }

    /** The config type of an entry set; raw, so the entry type follows from the default value. */
    @SuppressWarnings("rawtypes")
    public static Class<EntrySet> parameter() {
        return EntrySet.class;
    }

    @Override
    public boolean test(T entry) {
        return entries.contains(entry);
    }

    @Override
    public NBTType<EntrySet<T>> type() {
        Codec<T> entryCodec = Codec.STRING.comapFlatMap(text -> {
            T entry = registry.method_10223(class_2960.method_60654(text));
            return entry == null ? DataResult.error(() -> "Unknown id " + text) : DataResult.success(entry);
        }, entry -> registry.method_10221(entry).toString());
        Codec<EntrySet<T>> codec = entryCodec.listOf().xmap(list -> new EntrySet<>(registry, list),
            set -> List.copyOf(set.entries));
        return new NBTType<>("entryset", codec, new EntrySet<>(registry, List.of()));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EntrySet<?> set && set.registry == registry && set.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entries);
    }
}
