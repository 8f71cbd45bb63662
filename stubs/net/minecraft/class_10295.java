// Stand-in for Minecraft's class_10295 (a recipe's display): what it makes and where.
package net.minecraft;

public interface class_10295 {
    class_10302 comp_3258();

    class_10302 comp_3259();
}
