package me.matl114.utils.collections;

/** A value with a flag that says something about it. */
public record FlagEntry<T>(boolean flag, T val) {
}
