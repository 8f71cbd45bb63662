package me.matl114.utils.collections;

/** A value with the index it stands at, or a number it is tagged with. */
public record IndexEntry<T>(int index, T val) {
}
