/*
 * Tracks which container handler and screen the client currently has open, and keeps late slot and
 * inventory updates landing on a handler with the matching sync id. Open-packet listeners record
 * the last sync id. The post-open hook resets tracking, then stores the new handler, while a
 * second hook pushes each new handler into a history capped at eight. Close listeners clear
 * tracking only when the closing sync id matches. Update listeners forward each update to the
 * tracked handler, or else to a history handler with the same id. Callers can also run actions
 * against a fake handler with a predicted id, or close screens.
 */
package me.matl114.hacks.modules.inv;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import me.matl114.events.Event;
import me.matl114.events.Listener;
import me.matl114.hacks.api.BaseModule;
import me.matl114.utils.ScreenUtils;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_2645;
import net.minecraft.class_2648;
import net.minecraft.class_2649;
import net.minecraft.class_2653;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_3944;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_746;

public class InventoryManager extends BaseModule {
    /**
     * Last sync id read from an open-screen packet. executePredictInventoryAction uses it to guess
     * the next id, and a join resets it to zero.
     */
    public int lastSyncId = 0;
    /**
     * Set only when the opened screen's handler is the player's field_7512; otherwise it stays
     * null while currentOpenScreenHandler may still be set.
     */
    public class_465<?> currentOpenScreen;
    public class_1703 currentOpenScreenHandler;

    /**
     * Bound on historyScreens: adding a ninth handler drops the oldest one.
     */
    private static final int MAX_DEQUE_SIZE = 8;
    // 最近打开过的 handler，用于接收迟到的同步包
    private final Deque<class_1703> historyScreens = new ArrayDeque<>();

    public InventoryManager() {
        super("InventoryManager");
        // INSTANCE points at the most recently constructed module, so constructing a second one
        // replaces it.
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();

        registerListener(Listener.getPacketPoint().getChannel(class_3944.class), this::onOpenScreen);
        registerListener(Listener.getPacketPoint().getChannel(class_2648.class), this::onOpenMountScreen);
        registerListener(Listener.getPostOpenHandledScreen(), this::onOpenScreenCreate, Integer.MIN_VALUE);
        registerListener(Listener.getPostOpenHandledScreen(), this::onOpenHandledScreen, Integer.MIN_VALUE);

        // Close listeners get Integer.MAX_VALUE priority and return early on cancelled events, so
        // a close that another listener cancelled leaves tracking intact.
        registerListener(Listener.getPacketPoint().getChannel(class_2645.class), this::onCloseScreen, Integer.MAX_VALUE);
        registerListener(
                Listener.getPacketPoint().getChannel(class_2815.class), this::onCloseHandledScreen, Integer.MAX_VALUE);

        // Update listeners are registered on the post-handle point rather than the packet point
        // used for opens and closes.
        registerListener(
                Listener.getPacketPostHandlePoint().getChannel(class_2653.class),
                this::onScreenHandlerSlotUpdate,
                Integer.MIN_VALUE);

        registerListener(
                Listener.getPacketPostHandlePoint().getChannel(class_2649.class),
                this::onInventoryUpdate,
                Integer.MIN_VALUE);

        registerListener(
                Listener.getGameJoinPoint(), this::onGameJoin);
        // Leaving a server or switching worlds clears only the tracked screen; lastSyncId and the
        // history survive until the next join.
        registerListener(Listener.getServerLeavePoint(), this::resetTrackedScreen);
        registerListener(
                Listener.getWorldSwitchPoint(), this::resetTrackedScreen);
    }

    public class_1703 getCurrentServerScreenHandler(class_746 player) {
        if (player == null) {
            return null;
        }
        // Falls back to player.field_7512 when nothing is tracked.
        return currentOpenScreenHandler != null ? currentOpenScreenHandler : player.field_7512;
    }

    public class_437 getCurrentServerScreen(class_746 player) {
        return getCurrentServerOpeningScreen(player);
    }

    public class_465<?> getCurrentServerOpeningScreen(class_746 player) {
        if (player == null) {
            return null;
        }

        class_465<?> nowScreen = currentOpenScreen;
        // With nothing tracked, the screen the client is showing (field_1755) is used if it is a
        // class_465.
        if (nowScreen == null && class_310.method_1551().field_1755 instanceof class_465<?> handled) {
            nowScreen = handled;
        }

        // 排除创意栏
        return nowScreen instanceof class_481 ? null : nowScreen;
    }

    private void resetTrackedScreen() {
        currentOpenScreen = null;
        currentOpenScreenHandler = null;
    }

    private void onOpenScreen(Event<class_3944> packet) {
        lastSyncId = packet.context.method_17592();
    }

    private void onOpenMountScreen(Event<class_2648> packet) {
        lastSyncId = packet.context.method_11432();
    }

    private void onOpenHandledScreen(Event<class_465<?>> event) {
        // Tracking is cleared first, so a class_481 screen leaves both fields null instead of
        // keeping the previous screen.
        resetTrackedScreen();

        class_465<?> screen = event.context;
        // 排除创意栏
        if (screen instanceof class_481) {
            return;
        }
        currentOpenScreenHandler = screen.method_17577();
        // A handler that differs from player.field_7512 is still tracked as the server handler,
        // but its screen is not kept.
        if (screen.method_17577() == mc.field_1724.field_7512) {
            currentOpenScreen = screen;
        } else {
            currentOpenScreen = null;
        }
    }

    private void onOpenScreenCreate(Event<class_465<?>> eventScreen) {
        // Null screens or handlers are skipped; the same handler may be added twice, taking two of
        // the eight places.
        if (eventScreen.context != null && eventScreen.context.method_17577() != null) {
            historyScreens.addLast(eventScreen.context.method_17577());
        }
        while (historyScreens.size() > MAX_DEQUE_SIZE) {
            historyScreens.removeFirst();
        }
    }

    private void onCloseScreen(Event<class_2645> event) {
        if (event.isCancelled()) {
            return;
        }
        int syncId = event.context.method_36148();
        // Only a matching id clears tracking: with id 3 tracked, a close for id 2 leaves it in
        // place.
        if (currentOpenScreenHandler != null && currentOpenScreenHandler.field_7763 == syncId) {
            resetTrackedScreen();
        }
    }

    private void onCloseHandledScreen(Event<class_2815> event) {
        if (event.isCancelled()) {
            return;
        }

        if (currentOpenScreenHandler != null
                && currentOpenScreenHandler.field_7763 == event.context.method_36168()) {
            resetTrackedScreen();
        }
    }

    private void onScreenHandlerSlotUpdate(Event<class_2653> event) {
        class_746 player = mc.field_1724;
        class_1703 handler = currentOpenScreenHandler;

        // When the tracked handler is not player.field_7512 and the ids match, the update is
        // applied to that handler directly.
        if (player != null && handler != null && handler != player.field_7512
                && event.context.method_11452() == handler.field_7763) {
            handler.method_7619(
                    event.context.method_11450(), event.context.method_37439(), event.context.method_11449());
        }
        if (player == null || mc.field_1687 == null) return;
        {
            class_1703 clientHandler = player.field_7512;
            int syncId = event.context.method_11452();
            // The history fallback runs only when method_8388() is true and the id differs from
            // the current server handler. Ids matching player.field_7512, and id 0, are skipped.
            if (mc.field_1761.method_2920().method_8388()
                    && getCurrentServerScreenHandler(player).field_7763 != syncId) {
                if (clientHandler.field_7763 == syncId) {
                    return;
                }
                if (syncId != 0) {
                    // Iteration goes oldest first and stops at the first match, so if two history
                    // entries share an id, only the older one is updated.
                    for (class_1703 oldHandler : historyScreens) {
                        // 把更新应用到 syncId 相同的历史 handler
                        if (oldHandler.field_7763 == syncId) {
                            oldHandler.method_7619(
                                    event.context.method_11450(),
                                    event.context.method_37439(),
                                    event.context.method_11449());
                            break;
                        }
                    }
                }
            }
        }
    }

    private void onInventoryUpdate(Event<class_2649> event) {
        class_746 player = mc.field_1724;
        class_1703 handler = currentOpenScreenHandler;

        // Same two-step routing as onScreenHandlerSlotUpdate, applied to whole-inventory updates
        // through method_7610.
        if (player != null && handler != null && handler != player.field_7512
                && event.context.method_11440() == handler.field_7763) {
            handler.method_7610(
                    event.context.method_37438(), event.context.method_11441(), event.context.method_37437());
        }
        if (player == null || mc.field_1687 == null) return;
        {
            class_1703 clientHandler = player.field_7512;
            int syncId = event.context.method_11440();
            if (mc.field_1761.method_2920().method_8388()
                    && getCurrentServerScreenHandler(player).field_7763 != syncId) {
                if (clientHandler.field_7763 == syncId) {
                    return;
                }
                if (syncId != 0) {
                    for (class_1703 oldHandler : historyScreens) {
                        // 把更新应用到 syncId 相同的历史 handler
                        if (oldHandler.field_7763 == syncId) {
                            oldHandler.method_7610(
                                    event.context.method_37438(),
                                    event.context.method_11441(),
                                    event.context.method_37437());
                            break;
                        }
                    }
                }
            }
        }
    }

    private void onGameJoin() {
        lastSyncId = 0;
        // Unlike leaving or switching worlds, a join also forgets lastSyncId and every history
        // handler.
        historyScreens.clear();
        resetTrackedScreen();
    }

    public void executePredictInventoryAction(class_1263 topInventory, Consumer<class_1703> callback) {

        // The id is predicted as lastSyncId % 100 + 1, so 41 gives 42 and 100 gives 1, keeping ids
        // in 1..100.
        int nextPredictedIndex = lastSyncId % 100 + 1;

        class_746 player = class_310.method_1551().field_1724;
        // The row count is (size - 1) / 9 + 1: 27 slots give 3 rows, 28 give 4, and a size of 0
        // gives 1.
        class_1703 fakeScreenHandler = new class_1707(
                ScreenUtils.getGenericScreenType(topInventory.method_5439()), nextPredictedIndex, player.method_31548(), topInventory,
                (topInventory.method_5439() - 1) / 9 + 1);

        class_1703 handler = player.field_7512;

        // 临时换上使用预测 syncId 的虚假 handler，回调结束后恢复
        try {
            // The fake handler is player.field_7512 only while the callback runs; finally restores
            // the previous handler even if the callback throws.
            player.field_7512 = fakeScreenHandler;
            callback.accept(fakeScreenHandler);
        } finally {
            player.field_7512 = handler;
        }
    }

    public void closeServerScreen() {
        if (mc.field_1724 == null) return;
        class_1703 handler = getCurrentServerScreenHandler(mc.field_1724);
        // Closes the tracked handler, or player.field_7512 when nothing is tracked.
        closeServerScreen(handler.field_7763);
    }

    public void closeServerScreen(int syncId) {
        // 非玩家背包的 handler 需要通知服务端关闭，并在本地切回玩家背包；若当前显示的正是该 handler 的界面，同时取消显示
        if (syncId != mc.field_1724.field_7498.field_7763) {
            mc.method_1562().method_52787(new class_2815(syncId));
            mc.field_1724.field_7512 = mc.field_1724.field_7498;
        }
        // The shown screen is cleared with method_1507(null) only if its handler's id equals
        // syncId; this check also runs for field_7498's id.
        if (mc.field_1755 instanceof class_465<?> handledScreen && handledScreen.method_17577().field_7763 == syncId) {
            mc.method_1507(null);
        }
    }

    public void closeLocalScreen() {
        // Acts on field_7512 regardless of tracking and, unlike closeServerScreen, sends
        // class_2815 even when that handler is field_7498.
        class_1703 handler = mc.field_1724.field_7512;
        // 同步关闭
        mc.method_1562().method_52787(new class_2815(handler.field_7763));
        mc.field_1724.field_7512 = mc.field_1724.field_7498;
        if (mc.field_1755 instanceof class_465<?> handled && handler.field_7763 == handled.method_17577().field_7763) {
            mc.method_1507(null);
        }
    }

    /**
     * Assigned in the constructor; null until an instance exists.
     */
    public static InventoryManager INSTANCE;
}
