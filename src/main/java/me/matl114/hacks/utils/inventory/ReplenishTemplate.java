package me.matl114.hacks.utils.inventory;

import net.minecraft.class_1799;

/** What a stack is, whatever its count: stacks of one template have the same item and components. */
public final class ReplenishTemplate {
    private final class_1799 stack;

    private ReplenishTemplate(class_1799 stack) {
        this.stack = stack;
    }

    public static ReplenishTemplate of(class_1799 stack) {
        class_1799 one = stack.method_7972();
        one.method_7939(1);
        return new ReplenishTemplate(one);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReplenishTemplate template && class_1799.method_31577(stack, template.stack);
    }

    @Override
    public int hashCode() {
        return stack.method_7909().hashCode();
    }
}
