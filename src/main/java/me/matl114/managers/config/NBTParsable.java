package me.matl114.managers.config;

import java.util.Optional;

/** A structured config value that knows its own NBTType. */
public interface NBTParsable<T> {
    NBTType<T> type();

    /** This type's value for a setting stored before as another ref, if it can be carried over. */
    default <W> Optional<T> tryTypeConvert(Ref<W> other) {
        return Optional.empty();
    }
}
