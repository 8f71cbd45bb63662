// Stand-in for Minecraft's class_1966 (a biome source): the biome at a position, in biome cells
// of 4 blocks.
package net.minecraft;

public abstract class class_1966 {
    public abstract class_6880<class_1959> method_38109(int biomeX, int biomeY, int biomeZ, Object sampler);
}
