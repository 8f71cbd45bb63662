/*
 * Queues a batch of container clicks on the shared click executor and reports completion once they
 * have been run. A caller either calls start(handler), then submit(...), then finish(), in that
 * order, or passes a handler supplier and a ScreenOperation so that onTick runs that sequence
 * itself on its first tick. finish queues a marker that clears working, so onTick finishes only
 * after the executor has reached the clicks submitted before it.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import me.matl114.hacks.InvTasks;
import me.matl114.hacks.utils.survival.ReplenishManager;

import net.minecraft.class_1703;

public class InventoryOperationTask implements Task {
    private final Supplier<class_1703> handlerSupplier;
    private final ScreenOperation operation;
    private class_1703 handler;
    private boolean started;
    private boolean finishSubmitted;
    private boolean working;
    private boolean cancelled;

    public InventoryOperationTask() {
        this.handlerSupplier = null;
        this.operation = null;
    }

    public InventoryOperationTask(Supplier<class_1703> handlerSupplier, ScreenOperation operation) {
        this.handlerSupplier = Objects.requireNonNull(handlerSupplier, "handlerSupplier");
        this.operation = Objects.requireNonNull(operation, "operation");
    }

    public void start(class_1703 handler) {
        if (started) {
            throw new IllegalStateException("InventoryOperationTask already started");
        }
        this.handler = Objects.requireNonNull(handler, "handler");
        started = true;
        working = true;
    }

    public void submit(BooleanSupplier click) {
        if (!started || finishSubmitted) {
            throw new IllegalStateException("submit outside start() .. finish()");
        }
        class_1703 current = handler;
        // Each click checks at run time that the task is not cancelled and that the captured
        // handler still passes isServerHandler; otherwise it reports false without calling click.
        InvTasks.getClickExecutor().execute(() -> !cancelled && ReplenishManager.isServerHandler(current) && click.getAsBoolean());
    }

    public void submit(Runnable click) {
        submit(() -> {
            click.run();
            return true;
        });
    }

    public void finish() {
        if (!started || finishSubmitted) {
            throw new IllegalStateException("finish outside start() .. finish()");
        }
        finishSubmitted = true;
        // The marker ignores cancelled, so a cancelled task still leaves the working state.
        InvTasks.getClickExecutor().execute(() -> {
            working = false;
            return false;
        });
    }

    public boolean isWorking() {
        return working;
    }

    @Nullable
    public class_1703 getHandler() {
        return handler;
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        if (!started) {
            // Without an operation, onTick stays false until someone else calls start and finish.
            if (operation == null) {
                return false;
            }
            class_1703 opened = handlerSupplier.get();
            if (opened == null || !ReplenishManager.isServerHandler(opened)) {
                // A missing or unusable handler ends the task at once without any clicks.
                return true;
            }
            start(opened);
            operation.queue(opened, this);
            finish();
        }
        return finishSubmitted && !working;
    }

    @Override
    public void onCancel(ReplenishManager manager) {
        cancelled = true;
    }
}
