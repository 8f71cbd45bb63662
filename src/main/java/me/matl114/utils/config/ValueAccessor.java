package me.matl114.utils.config;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** A value read through a getter and written through a setter. */
public interface ValueAccessor<T> {
    T getValue();

    void setValue(T value);

    static <T> ValueAccessor<T> of(Supplier<T> getter, Consumer<T> setter) {
        return new ValueAccessor<>() {
            @Override
            public T getValue() {
                return getter.get();
            }

            @Override
            public void setValue(T value) {
                setter.accept(value);
            }
        };
    }

    /** Read-only: writes are dropped. */
    static <T> ValueAccessor<T> ofIgnore(Supplier<T> getter) {
        return of(getter, value -> {});
    }

    /** Always the value: writes are dropped. */
    static <T> ValueAccessor<T> ofIgnore(T value) {
        return of(() -> value, ignored -> {});
    }

    /** Holds its own value, starting at initial. */
    static <T> ValueAccessor<T> holder(T initial) {
        Object[] box = {initial};
        @SuppressWarnings("unchecked")
        Supplier<T> getter = () -> (T) box[0];
        return of(getter, value -> box[0] = value);
    }
}
