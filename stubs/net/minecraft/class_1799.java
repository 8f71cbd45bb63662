// Stand-in for Minecraft's class_1799 (an item stack): an item, a count, its damage and its data
// components; a count of 0 or air is empty.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    /** Stores a stack as its item id, count and damage (its other components are not kept). */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            Map<T, T> entries = new LinkedHashMap<>();
            entries.put(ops.createString("id"), ops.createString(class_7923.field_41178.method_10221(stack.item).toString()));
            entries.put(ops.createString("count"), ops.createNumeric(stack.count));
            // Minecraft keeps damage among the stack's components rather than as a separate field
            // of the encoded map.
            if (stack.damage > 0) entries.put(ops.createString("damage"), ops.createNumeric(stack.damage));
            return DataResult.success(ops.createMap(entries));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<String, T> named = new HashMap<>();
                entries.forEach((key, value) -> named.put(ops.getStringValue(key).result().orElse(""), value));
                class_1792 item = named.containsKey("id") ? class_7923.field_41178.method_10223(class_2960.method_60654(ops.getStringValue(named.get("id")).getOrThrow())) : null;
                if (item == null) return DataResult.error(() -> "No item: " + input);
                class_1799 stack = new class_1799(item, named.containsKey("count") ? ops.getNumberValue(named.get("count")).getOrThrow().intValue() : 1);
                if (named.containsKey("damage")) stack.damage = ops.getNumberValue(named.get("damage")).getOrThrow().intValue();
                return DataResult.success(stack);
            });
        }
    };

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799(class_1935 item) {
        this(item.method_8389(), 1);
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    /** Same item, count, damage and components. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7960() && b.method_7960() || a.count == b.count && method_31577(a, b);
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_46651(int count) {
        if (method_7960() || count <= 0) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    /** Takes amount off into a new stack. */
    public class_1799 method_7971(int amount) {
        class_1799 split = method_46651(Math.min(amount, count));
        count -= split.count;
        return split;
    }

    public boolean method_7946() {
        // Minecraft also treats a damaged stack of a damageable item as unstackable; this stub
        // checks the maximum count only.
        return method_7914() > 1;
    }

    public boolean method_57826(class_9331<?> type) {
        // Only components set on this stack are seen here, while Minecraft also counts the item's
        // default components.
        return components.containsKey(type);
    }

    public int method_7914() {
        return item.method_7882();
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7919() {
        // Returned as stored, while Minecraft clamps damage to between 0 and the maximum damage.
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = damage;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    /** It takes damage: it has a maximum and is not unbreakable. */
    public boolean method_7963() {
        return item.maxDamage > 0 && !components.containsKey(class_9334.field_49630);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        return (T) components.get(type);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    /** Same item, damage and components. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.damage == b.damage && Objects.equals(a.components, b.components);
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item);
    }
}
