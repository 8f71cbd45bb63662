// Stand-in for Minecraft's class_2680 (a block state): its block, solidity, culling faces and fluid.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        return block.opaque;
    }

    /** The face this state shows towards direction, as a culling shape. */
    public class_265 method_26173(class_2350 direction) {
        return block.opaque ? class_259.method_1077() : class_259.method_1073();
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.opaque ? class_259.method_1077() : class_259.method_1073();
    }

    public class_3610 method_26227() {
        return new class_3610(this, block.fluidTag);
    }
}
