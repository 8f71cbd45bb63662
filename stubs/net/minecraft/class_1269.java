// Stand-in for Minecraft's class_1269 (the result of using something): it was used, or it passed.
package net.minecraft;

public final class class_1269 {
    public static final class_1269 field_5812 = new class_1269();
    public static final class_1269 field_5811 = new class_1269();

    private class_1269() {}
}
