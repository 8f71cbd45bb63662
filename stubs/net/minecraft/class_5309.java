// Stand-in for Minecraft's class_5309 (the shape terrain is generated in): its bottom and height,
// and its cells' size across and up, each unit 4 blocks.
package net.minecraft;

public record class_5309(int comp_173, int comp_174, int comp_178, int comp_179) {
    public int method_39546() {
        return comp_178 * 4;
    }

    public int method_39545() {
        return comp_179 * 4;
    }

    /** The shape cut to the heights. */
    public class_5309 method_42368(class_5539 heights) {
        int bottom = Math.max(comp_173, heights.method_31607());
        int top = Math.min(comp_173 + comp_174, heights.method_31607() + heights.method_31605());
        return new class_5309(bottom, top - bottom, comp_178, comp_179);
    }
}
