// Stand-in for Minecraft's class_2470 (a quarter-turn rotation): none, clockwise 90, 180,
// counterclockwise 90.
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    /** Turns an offset in x and z. */
    public int[] rotate(int x, int z) {
        return switch (this) {
            case field_11467 -> new int[] {x, z};
            case field_11463 -> new int[] {-z, x};
            case field_11464 -> new int[] {-x, -z};
            case field_11465 -> new int[] {z, -x};
        };
    }
}
