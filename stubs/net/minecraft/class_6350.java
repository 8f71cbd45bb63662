// Stand-in for Minecraft's class_6350 (an aquifer): the block at a position where terrain density
// leaves no ground, null for the default block; and how fluid levels are found.
package net.minecraft;

public interface class_6350 {
    class_2680 method_38317(class_6910.class_6912 pos, double density);

    boolean method_33742();

    /** A fluid filling everything below its level. */
    record class_6351(int y, class_2680 state) {
        public class_2680 method_40463(int blockY) {
            return blockY < y ? state : class_2246.field_10124.method_9564();
        }
    }

    @FunctionalInterface
    interface class_6565 {
        class_6351 method_38319(int x, int y, int z);
    }
}
