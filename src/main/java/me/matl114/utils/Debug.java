package me.matl114.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class Debug {
    private static final Logger LOGGER = LoggerFactory.getLogger("slimefunhelper");

    private Debug() {}

    /** Logs what went wrong, with its stack trace. */
    public static void info(Throwable error) {
        LOGGER.info("", error);
    }

    /** Shows a message in this client's chat only. */
    public static void chat(class_2561 message) {
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }
}
