package me.matl114.hacks.utils;

import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.matl114.gui.basic.WidgetScreen;
import me.matl114.gui.interfaces.InputElement;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.input.SimpleHotKey;

import net.minecraft.class_310;
import net.minecraft.class_342;

public final class HotKeyUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger("slimefunhelper");

    private HotKeyUtils() {}

    /** Acts unless text is being typed, inside screens too. */
    public static SimpleHotKey.Action asHandler(BooleanSupplier action) {
        return () -> !isTyping() && action.getAsBoolean();
    }

    /** Acts unless text is being typed, so typing never triggers it. */
    public static SimpleHotKey.Action asNonInputHandler(Runnable action) {
        return () -> {
            if (isTyping()) return false;
            action.run();
            return true;
        };
    }

    /** Whether a text field of the open screen, or one of the mod's input elements in its own screen, has the focus. */
    private static boolean isTyping() {
        var screen = class_310.method_1551().field_1755;
        return screen != null && (screen.method_25399() instanceof class_342 || screen instanceof WidgetScreen && InputElement.isAnyPreparingInput());
    }

    public static Runnable wrapFlagAsToggle(String path, FlagRef flag) {
        return () -> {
            flag.set(!flag.get());
            LOGGER.info("{} is now {}", path, flag.get());
        };
    }
}
