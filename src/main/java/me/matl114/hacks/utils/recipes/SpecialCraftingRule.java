/*
 * Contract for a crafting rule: test whether a grid input matches in a world, then build the
 * result stack.
 */
package me.matl114.hacks.utils.recipes;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_9694;

public interface SpecialCraftingRule {
    boolean matches(class_9694 input, class_1937 world);

    class_1799 craft(class_9694 input, class_7225.class_7874 registries);
}
