package me.matl114.managers.config;

/** A structured config value that knows its own NBTType. */
public interface NBTParsable<T> {
    NBTType<T> type();
}
