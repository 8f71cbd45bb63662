// Stand-in for Minecraft's class_2509 (DynamicOps over NBT values).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {}

    @Override
    public class_2520 createString(String value) {
        return new class_2519(value);
    }

    @Override
    public class_2520 createNumeric(Number value) {
        return new class_2514(value);
    }

    @Override
    public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override
    public class_2520 createMap(Map<class_2520, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach((key, value) -> compound.method_10566(((class_2519) key).method_10714(), value));
        return compound;
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 text ? DataResult.success(text.method_10714()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 number ? DataResult.success(number.method_10702()) : DataResult.error(() -> "Not a number: " + input);
    }

    /**
     * Only lists stream here; Minecraft's NBT ops also stream byte, int and long arrays.
     */
    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        return input instanceof class_2499 list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<class_2520, class_2520>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 compound)) return DataResult.error(() -> "Not a map: " + input);
        Map<class_2520, class_2520> entries = new LinkedHashMap<>();
        for (String key : compound.method_10541()) entries.put(new class_2519(key), compound.method_10580(key));
        return DataResult.success(entries);
    }
}
