// Stand-in for Minecraft's class_2487 (an NBT compound): named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> values = new LinkedHashMap<>();

    public void method_10566(String key, class_2520 value) {
        values.put(key, value);
    }

    public class_2520 method_10580(String key) {
        return values.get(key);
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public void method_10582(String key, String value) {
        values.put(key, new class_2519(value));
    }

    public void method_10549(String key, double value) {
        values.put(key, new class_2514(value));
    }

    public void method_10569(String key, int value) {
        values.put(key, new class_2514(value));
    }

    public String method_10558(String key) {
        return values.get(key) instanceof class_2519 text ? text.method_10714() : "";
    }

    public double method_10574(String key) {
        return values.get(key) instanceof class_2514 number ? number.method_10702().doubleValue() : 0;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof class_2514 number ? number.method_10702().intValue() : 0;
    }

    /** A deep copy. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        // Only nested compounds are copied here, and lists and other values stay shared with the
        // original, whereas Minecraft's copy copies every value.
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 compound ? compound.method_10553() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && values.equals(compound.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
