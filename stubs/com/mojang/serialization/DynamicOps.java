// Stand-in for Mojang's DynamicOps: how one serialized form (JSON, NBT, ...) is built and read.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    T createNumeric(Number value);

    T createList(Stream<T> values);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Map<T, T> entries);

    DataResult<Map<T, T>> getMapValues(T input);

    /** The same value in another serialized form: a map, list, string or number, member by member. */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        var map = getMapValues(input).result();
        if (map.isPresent()) {
            Map<U, U> converted = new LinkedHashMap<>();
            map.get().forEach((key, value) -> converted.put(convertTo(outOps, key), convertTo(outOps, value)));
            return outOps.createMap(converted);
        }
        var list = getStream(input).result();
        if (list.isPresent()) return outOps.createList(list.get().map(value -> convertTo(outOps, value)));
        var text = getStringValue(input).result();
        if (text.isPresent()) return outOps.createString(text.get());
        return outOps.createNumeric(getNumberValue(input).getOrThrow());
    }
}
