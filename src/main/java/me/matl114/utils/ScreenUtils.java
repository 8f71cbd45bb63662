package me.matl114.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.concurrent.CompletableFuture;

import me.matl114.accessors.access.HandledScreenAccess;
import me.matl114.events.Listener;
import me.matl114.hacks.InvTasks;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_465;

public final class ScreenUtils {
    private static final class_3917<?>[] GENERIC_ROWS = {
        class_3917.field_18664, class_3917.field_18665, class_3917.field_17326,
        class_3917.field_18666, class_3917.field_18667, class_3917.field_17327
    };

    private static final List<CompletableFuture<class_465<?>>> OPEN_SCREEN_FUTURES = new ArrayList<>();

    static {
        Listener.getPostOpenHandledScreen().register(event -> {
            List<CompletableFuture<class_465<?>>> waiting = List.copyOf(OPEN_SCREEN_FUTURES);
            OPEN_SCREEN_FUTURES.clear();
            waiting.forEach(future -> future.complete(event.context()));
        }, 0);
    }

    private ScreenUtils() {}

    /** Completes with the next handled screen the client opens. */
    public static CompletableFuture<class_465<?>> getOpenScreenFuture() {
        CompletableFuture<class_465<?>> future = new CompletableFuture<>();
        OPEN_SCREEN_FUTURES.add(future);
        return future;
    }

    /**
     * The slot under the mouse in the open handled screen, else the slot of the main hand in the
     * handler the server has open; null without a player.
     */
    public static class_1735 getSelectingOrHandSlot() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 instanceof HandledScreenAccess access && access.getFocusedSlot() != null) return access.getFocusedSlot();
        if (mc.field_1724 == null) return null;
        class_1703 handler = InvTasks.getCurrentHandler();
        OptionalInt slot = handler.method_37418(mc.field_1724.method_31548(), InventoryUtils.getSelectedSlot());
        return slot.isPresent() ? handler.method_7611(slot.getAsInt()) : null;
    }

    public static boolean hasShiftDown() {
        return class_437.method_25442();
    }

    /** The generic container type with enough rows of 9 for size slots, 1 to 6 rows. */
    public static class_3917<?> getGenericScreenType(int size) {
        int rows = Math.max(1, Math.min(6, (size + 8) / 9));
        return GENERIC_ROWS[rows - 1];
    }
}
