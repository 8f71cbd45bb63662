/*
 * Gets a container screen open through a ContainerPlaceManager and exposes the resulting handler
 * and position. It can place a container, open one at a given position, or let the manager choose.
 * The first ready tick issues a single request with three callbacks that record the placed
 * position, the interacted position and the opened handler. The task completes only when the open
 * callback fires, or at once through fail() when a target, manager or slot is missing. isSuccess
 * tells those two outcomes apart.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import me.matl114.hacks.InvTasks;
import me.matl114.hacks.utils.interact.ContainerPlaceManager;
import me.matl114.hacks.utils.survival.ReplenishManager;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2338;

public class OpenScreenTask implements Task {
    public enum Mode { PLACE_OR_OPEN, PLACE, OPEN }

    private final Supplier<ContainerPlaceManager> managerSupplier;
    private final Mode mode;
    private final IntSupplier placeSlot;
    private final Supplier<class_2338> openPos;

    ContainerPlaceManager usingManager;
    private boolean requested;
    private boolean done;
    /**
     * Set by onCancel or fail(); later callbacks then do nothing, and a late open closes the
     * server screen.
     */
    private boolean cancelled;
    private class_1703 handler;
    private class_2338 pos;
    private boolean placed;

    public OpenScreenTask(Supplier<ContainerPlaceManager> managerSupplier,
                          Mode mode, @Nullable IntSupplier placeSlot, @Nullable Supplier<class_2338> openPos) {
        this.managerSupplier = Objects.requireNonNull(managerSupplier, "managerSupplier");
        this.mode = Objects.requireNonNull(mode, "mode");
        this.placeSlot = placeSlot;
        this.openPos = openPos;
    }
    public static OpenScreenTask placeOrOpen(Supplier<ContainerPlaceManager> manager) {
        return new OpenScreenTask(manager, Mode.PLACE_OR_OPEN, null, null);
    }
    public static OpenScreenTask place(Supplier<ContainerPlaceManager> manager, IntSupplier backpackSlot) {
        return new OpenScreenTask(manager, Mode.PLACE, backpackSlot, null);
    }
    public static OpenScreenTask open(Supplier<ContainerPlaceManager> manager, Supplier<class_2338> pos) {
        return new OpenScreenTask(manager, Mode.OPEN, null, pos);
    }


    @Override
    public boolean onTick(ReplenishManager manager) {
        if (done) {
            return true;
        }
        if (!requested) {
            // The open position is resolved and made immutable once, so the supplier is not asked
            // again while walking.
            if (mode == Mode.OPEN && pos == null) {
                class_2338 target = openPos == null ? null : openPos.get();
                if (target == null) {
                    return fail();
                }
                pos = target.method_10062();
            }

            // Only OPEN walks toward the target; the other modes request as soon as the screen is
            // ready.
            if (mode == Mode.OPEN && !ReplenishManager.withinReach(pos)) {
                manager.submitGoal(ReplenishManager.goalNear(pos));
                return false;
            }
            if (!ReplenishManager.readyScreen()) {
                return false;
            }
            usingManager = managerSupplier.get();
            if (usingManager == null) {
                return fail();
            }

            // Set before the switch so the request goes out only once, even if fail() follows in
            // PLACE mode.
            requested = true;
            Consumer<class_2338> postPlace = p -> {
                if (cancelled) {
                    return;
                }
                if (p == null) {
                    return;
                }
                pos = p.method_10062();
                placed = true;
                manager.submitPlacePos(pos);
            };
            Consumer<class_2338> postInteract = p -> {
                if (cancelled) {
                    return;
                }
                if (p == null) {
                    return;
                }
                pos = p.method_10062();
            };
            Consumer<class_1703> postOpen = h -> {
                if (cancelled) {
                    // A screen opened after cancellation is closed instead of being handed out.
                    InvTasks.closeServerScreen();
                    return;
                }
                handler = h;
                done = true;
            };
            switch (mode) {
                case PLACE_OR_OPEN -> usingManager.placeOrOpen(false, postPlace, postInteract, postOpen);
                case PLACE -> {
                    int slot = placeSlot == null ? -1 : placeSlot.getAsInt();
                    // Only slots 0 to 35 of method_31548 are accepted; the class_1735 wraps that
                    // slot, with 0 and 0 as its remaining arguments.
                    if (slot < 0 || slot >= InventoryUtils.getPlayerInvSize()) {
                        return fail();
                    }
                    usingManager.requestPlace(new class_1735(ReplenishManager.mc.field_1724.method_31548(), slot, 0, 0), false,
                            postPlace, postInteract, postOpen);
                }
                case OPEN -> usingManager.requestOpen(pos, postInteract, postOpen);
                default -> {
                }
            }
            // True here only if the manager ran postOpen before returning; otherwise later ticks
            // return false, and only the done check at the top can end the task.
            return done;
        }
        return false;
    }

    /**
     * Ends the task without a handler, so isSuccess stays false while callers still see a finished
     * task.
     */
    private boolean fail() {
        cancelled = true;
        done = true;
        return true;
    }

    @Override
    public void onCancel(ReplenishManager manager) {
        cancelled = true;
    }

    @Nullable
    public class_1703 getHandler() {
        return handler;
    }

    @Nullable
    public class_2338 getPos() {
        return pos;
    }

    public boolean isPlaced() {
        return placed;
    }

    public boolean isSuccess() {
        return handler != null;
    }
}
