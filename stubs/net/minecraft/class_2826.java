// Stand-in for Minecraft's class_2826 (a chunk section): 16 cubed block states and its biomes.
package net.minecraft;

public class class_2826 {
    private final class_2841<class_2680> states;

    public class_2826(class_2841<class_2680> states, class_2841<?> biomes) {
        this.states = states;
    }

    public class_2680 method_12254(int x, int y, int z) {
        return states.get((y << 8) | (z << 4) | x);
    }

    public void method_16675(int x, int y, int z, class_2680 state) {
        states.set((y << 8) | (z << 4) | x, state);
    }

    /** Counts its blocks again; the stand-in keeps no counts. */
    public void method_12253() {
    }
}
