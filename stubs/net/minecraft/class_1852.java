// Stand-in for Minecraft's class_1852 (a special crafting recipe, built with its book category). The
// stand-in's special recipes know only the items the mod's crafting kinds name; the ones that do
// not model their game rule (nothing the mod checks) match no grid.
package net.minecraft;

import java.util.function.Predicate;

public abstract class class_1852 implements class_3955 {
    protected class_1852(class_7710 category) {
    }

    /** How many stacks of each kind the grid holds, or null when a stack is of none of them. */
    @SafeVarargs
    protected static int[] count(class_9694 input, Predicate<class_1799>... kinds) {
        int[] counts = new int[kinds.length];
        for (int slot = 0; slot < input.method_59983(); slot++) {
            class_1799 stack = input.method_59984(slot);
            if (stack.method_7960()) continue;
            int kind = 0;
            while (kind < kinds.length && !kinds[kind].test(stack)) kind++;
            if (kind == kinds.length) return null;
            counts[kind]++;
        }
        return counts;
    }

    /** How many stacks of the second kind lie beside exactly one of the first, or 0 when the grid is not that. */
    protected static int oneWith(class_9694 input, Predicate<class_1799> one, Predicate<class_1799> others) {
        int[] counts = count(input, one, others);
        return counts != null && counts[0] == 1 ? counts[1] : 0;
    }

    protected static Predicate<class_1799> item(class_1792 item) {
        return stack -> stack.method_31574(item);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return false;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return class_1799.field_8037;
    }
}
