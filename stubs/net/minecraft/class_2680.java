// Stand-in for Minecraft's class_2680 (a block state): its block, property values, solidity,
// culling faces and fluid.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

    class_2680(class_2248 block) {
        this.block = block;
        for (class_2769<?> property : block.method_9595().method_11659()) values.put(property, property.values.get(0));
    }

    public Collection<class_2769<?>> method_28501() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    /** A state like this one with property set to value; a property the block lacks or a value it doesn't allow throws. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.values.contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        class_2680 state = new class_2680(block);
        state.values.putAll(values);
        state.values.put(property, value);
        return state;
    }

    public class_2248 method_26204() {
        return block;
    }

    /** What opens this block's screen, or null if using it opens none. */
    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.screen ? new class_3908() {} : null;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** Whether this is a liquid. */
    public boolean method_51176() {
        return block.fluidTag != null;
    }

    /** Whether placing a block here replaces this one: air and liquids. */
    public boolean method_45474() {
        return method_26215() || method_51176();
    }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        return block.opaque;
    }

    /** The face this state shows towards direction, as a culling shape. */
    public class_265 method_26173(class_2350 direction) {
        return block.opaque ? class_259.method_1077() : class_259.method_1073();
    }

    /** A full cube but for air and fluids, which nothing collides with. */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return method_45474() ? class_259.method_1073() : class_259.method_1077();
    }

    public class_3610 method_26227() {
        return new class_3610(this, block.fluidTag);
    }
}
