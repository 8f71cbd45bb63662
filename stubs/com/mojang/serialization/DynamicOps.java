// Stand-in for Mojang's DynamicOps: how one serialized form (JSON, NBT, ...) is built and read.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    T createNumeric(Number value);

    T createList(Stream<T> values);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Stream<T>> getStream(T input);
}
