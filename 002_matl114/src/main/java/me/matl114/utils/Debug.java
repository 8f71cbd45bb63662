package me.matl114.utils;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class Debug {
    private Debug() {}

    /** Shows a message in this client's chat only. */
    public static void chat(class_2561 message) {
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }
}
