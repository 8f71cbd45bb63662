package me.matl114.hacks.utils;

import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.matl114.managers.config.FlagRef;
import me.matl114.managers.input.SimpleHotKey;

import net.minecraft.class_310;
import net.minecraft.class_342;

public final class HotKeyUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger("slimefunhelper");

    private HotKeyUtils() {}

    /** Acts only while no screen is open. */
    public static SimpleHotKey.Action asHandler(BooleanSupplier action) {
        return () -> class_310.method_1551().field_1755 == null && action.getAsBoolean();
    }

    /** Acts unless a text field of the open screen has the focus, so typing never triggers it. */
    public static SimpleHotKey.Action asNonInputHandler(Runnable action) {
        return () -> {
            var screen = class_310.method_1551().field_1755;
            if (screen != null && screen.method_25399() instanceof class_342) return false;
            action.run();
            return true;
        };
    }

    public static Runnable wrapFlagAsToggle(String path, FlagRef flag) {
        return () -> {
            flag.set(!flag.get());
            LOGGER.info("{} is now {}", path, flag.get());
        };
    }
}
