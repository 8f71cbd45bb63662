// Stand-in for Minecraft's class_5539 (the heights a world spans).
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31605();

    /** How many 16-block sections the heights span. */
    default int method_32890() {
        return method_31605() / 16;
    }

    static class_5539 method_39034(int bottomY, int height) {
        return new class_5539() {
            @Override
            public int method_31607() {
                return bottomY;
            }

            @Override
            public int method_31605() {
                return height;
            }
        };
    }
}
