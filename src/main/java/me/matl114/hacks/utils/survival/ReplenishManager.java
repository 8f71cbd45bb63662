package me.matl114.hacks.utils.survival;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.hacks.InvTasks;
import me.matl114.hacks.modules.interact.InteractExtra;
import me.matl114.hacks.modules.inv.AutoOpenScreen;
import me.matl114.hacks.modules.task.MovementManager;
import me.matl114.hacks.utils.entity.LegalMovementManager;
import me.matl114.hacks.utils.interact.ContainerPlaceManager;
import me.matl114.hacks.utils.move.LocalPathPlanner;
import me.matl114.hacks.utils.move.goal.GoalNearBlockPos;
import me.matl114.hacks.utils.move.goal.IPathGoal;
import me.matl114.hacks.utils.survival.replenish.FindItemTask;
import me.matl114.hacks.utils.survival.replenish.InventoryOperationTask;
import me.matl114.hacks.utils.survival.replenish.MineBlockTask;
import me.matl114.hacks.utils.survival.replenish.OpenScreenTask;
import me.matl114.hacks.utils.survival.replenish.Task;
import me.matl114.hacks.utils.survival.replenish.XpMendingTask;
import me.matl114.hooks.BaritoneHooks;
import me.matl114.utils.InventoryUtils;

import net.minecraft.class_10185;
import net.minecraft.class_1263;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_310;
import net.minecraft.class_744;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/**
 * Runs a sequence of replenish tasks, one step of the current task each tick, and completes its
 * future when the last one finished: normally, or exceptionally when a task marked the run failed.
 * The tasks ask each tick for where to go: a goal Baritone paths to, or a close point the player
 * steps onto through the movement pipeline. Containers the tasks placed and left standing are mined
 * back at the end. The static helpers are what the tasks share.
 */
public abstract class ReplenishManager implements LegalMovementManager.MovementModifier {
    public static final class_310 mc = class_310.method_1551();
    private static final double ADJUST_RADIUS = 6.0;
    private static final double KEY_THRESHOLD = 1e-6;

    private final List<Task> tasks = new ArrayList<>();
    private final List<class_2338> placedPositions = new ArrayList<>();
    private final LocalPathPlanner planner = new LocalPathPlanner();
    private CompletableFuture<Void> future = CompletableFuture.completedFuture(null);
    private int index;
    private boolean running;
    private boolean failed;
    private boolean cleanupAdded;
    private IPathGoal goal;
    /** The goal Baritone was last handed, null while it paths to none. */
    private IPathGoal pathingTo;
    private class_243 adjustTarget;
    private class_243 adjustStep;
    private boolean adjustUnreachable;

    protected ReplenishManager() {
        MovementManager.PLAYER_PIPELINE_0.addMovementModifierFactory(() -> this);
    }

    public CompletableFuture<Void> start() {
        future = new CompletableFuture<>();
        tasks.clear();
        placedPositions.clear();
        index = 0;
        failed = false;
        cleanupAdded = false;
        running = true;
        onStart();
        return future;
    }

    /** Sets the task sequence through setTaskSequence. */
    protected abstract void onStart();

    protected void setTaskSequence(List<Task> sequence) {
        tasks.clear();
        tasks.addAll(sequence);
        index = 0;
    }

    public void tick() {
        if (!canContinue()) return;
        goal = null;
        adjustTarget = null;
        try {
            if (index < tasks.size() && tasks.get(index).onTick(this)) index++;
        } catch (RuntimeException exception) {
            cancel(exception);
            return;
        }
        if (index >= tasks.size() && !cleanupAdded && !placedPositions.isEmpty()) {
            cleanupAdded = true;
            tasks.add(new MineBlockTask(() -> placedPositions, true));
        }
        if (index >= tasks.size()) {
            stop();
            if (failed) future.completeExceptionally(new IllegalStateException("Replenish failed"));
            else future.complete(null);
            return;
        }
        // Handed on only when it changed, so a goal submitted each tick does not restart the path.
        if (!Objects.equals(goal, pathingTo)) BaritoneHooks.getInstance().pathTo(goal);
        pathingTo = goal;
    }

    public boolean canContinue() {
        return running && mc.field_1724 != null && mc.field_1687 != null;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the run: the current task is told, and the future fails with the exception. */
    public void cancel(Throwable exception) {
        if (!running) return;
        if (index < tasks.size()) tasks.get(index).onCancel(this);
        stop();
        future.completeExceptionally(exception);
    }

    private void stop() {
        running = false;
        adjustTarget = null;
        if (pathingTo != null) BaritoneHooks.getInstance().pathTo(null);
        pathingTo = null;
    }

    public CompletableFuture<Void> getFuture() {
        return future;
    }

    /** The run goes on, but its future fails at the end. */
    public void markFailed() {
        failed = true;
    }

    /** Baritone paths to the goal while tasks submit it each tick. */
    public void submitGoal(IPathGoal goal) {
        this.goal = goal;
    }

    /** The player steps onto the close point this tick, along a local path. */
    public void submitAdjustGoal(class_243 target) {
        adjustTarget = target;
        class_746 player = mc.field_1724;
        LocalPathPlanner.Result result = planner.plan(mc.field_1687, player.method_24515(), player.method_23318(), target, ADJUST_RADIUS, 0.6);
        adjustUnreachable = result == LocalPathPlanner.Result.UNREACHABLE;
        adjustStep = adjustUnreachable || planner.pathLength() < 2 ? target
                : new class_243(planner.pathX(1) + 0.5, planner.pathSurface(1), planner.pathZ(1) + 0.5);
    }

    public boolean isAdjustUnreachable() {
        return adjustUnreachable;
    }

    /** Remembers a container placed by a task, to mine back at the end if still there. */
    public void submitPlacePos(class_2338 pos) {
        placedPositions.add(pos.method_10062());
    }

    @Override
    public void modifyMovement(class_746 player, class_744 input) {
        if (!running || adjustTarget == null || adjustStep == null) return;
        double dx = adjustStep.field_1352 - player.method_19538().field_1352;
        double dz = adjustStep.field_1350 - player.method_19538().field_1350;
        double yaw = Math.toRadians(player.method_36454());
        // The player's forward is (-sin yaw, cos yaw) and its left (cos yaw, sin yaw).
        double forward = -Math.sin(yaw) * dx + Math.cos(yaw) * dz;
        double left = Math.cos(yaw) * dx + Math.sin(yaw) * dz;
        double length = Math.max(1.0, Math.hypot(forward, left));
        input.field_3905 = (float) (forward / length);
        input.field_3907 = (float) (left / length);
        boolean jump = adjustStep.field_1351 > player.method_23318() + 0.6;
        class_10185 keys = input.field_54155;
        // Below KEY_THRESHOLD a component is the rounding of the turn, not a direction.
        input.field_54155 = new class_10185(forward > KEY_THRESHOLD, forward < -KEY_THRESHOLD, left > KEY_THRESHOLD, left < -KEY_THRESHOLD,
            jump, keys.comp_3164(), keys.comp_3165());
    }

    public static Task xpMending(Predicate<class_1799> tools) {
        return new XpMendingTask(tools);
    }

    /** A task made when the condition holds at the time it is reached; else it ends at once. */
    public static Task when(BooleanSupplier condition, Supplier<Task> task) {
        return new Task() {
            private Task made;
            private boolean checked;

            @Override
            public boolean onTick(ReplenishManager manager) {
                if (!checked) {
                    checked = true;
                    if (condition.getAsBoolean()) made = task.get();
                }
                return made == null || made.onTick(manager);
            }

            @Override
            public void onCancel(ReplenishManager manager) {
                if (made != null) made.onCancel(manager);
            }
        };
    }

    public static Task findItem(Predicate<class_1799> predicate, IntSupplier count) {
        return new FindItemTask(predicate, count);
    }

    public static boolean isShulkerBox(class_1799 stack) {
        return stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480;
    }

    /** Shift-clicks the handler's slot; false when it holds nothing. */
    public static boolean quickMove(class_1703 handler, int screenSlot) {
        if (handler.method_7611(screenSlot).method_7677().method_7960()) return false;
        mc.field_1761.method_2906(handler.field_7763, screenSlot, 0, class_1713.field_7794, mc.field_1724);
        return true;
    }

    public static void closeScreen() {
        InvTasks.closeServerScreen();
    }

    /** Closes the screen once the clicks queued before it were sent. */
    public static Task closeScreenTask() {
        return manager -> {
            if (!InvTasks.getClickExecutor().isEmpty()) return false;
            closeScreen();
            return true;
        };
    }

    /** The handler's slot over the top inventory's index, or -1. */
    public static int topScreenSlot(class_1703 handler, int index) {
        return handler.method_37418(InventoryUtils.getTopInventory(handler), index).orElse(-1);
    }

    /** The first of the player's slots 0-35 the predicate accepts, or -1. */
    public static int findBackpackSlot(Predicate<class_1799> predicate) {
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            if (predicate.test(mc.field_1724.method_31548().method_5438(i))) return i;
        }
        return -1;
    }

    public static ContainerPlaceManager enderChestManager() {
        return AutoOpenScreen.INSTANCE.getEnderChestManager();
    }

    public static ContainerPlaceManager shulkerBoxManager() {
        return AutoOpenScreen.INSTANCE.getShulkerBoxManager();
    }

    /** An ender chest stands in reach. */
    public static boolean enderChestAvailable() {
        return enderChestManager().searchBlocks().findAny().isPresent();
    }

    public static OpenScreenTask openEnderChest() {
        return OpenScreenTask.placeOrOpen(ReplenishManager::enderChestManager);
    }

    /** The stacks stored in a shulker box item. */
    public static List<class_1799> boxContents(class_1799 box) {
        var container = box.method_57824(class_9334.field_49622);
        List<class_1799> contents = new ArrayList<>();
        if (container != null) container.method_59714().forEach(contents::add);
        return contents;
    }

    public static boolean withinReach(class_2338 pos) {
        return InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_33571(), pos);
    }

    public static IPathGoal goalNear(class_2338 pos) {
        return new GoalNearBlockPos(pos, mc.field_1724.method_58149() - 1);
    }

    /** Queues shift-clicks of the player's matching stacks into the handler's top inventory while it has room. */
    public static void queueStore(class_1703 handler, InventoryOperationTask op, Predicate<class_1799> predicate) {
        class_1263 top = InventoryUtils.getTopInventory(handler);
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            int slot = i;
            op.submit(() -> {
                class_1799 stack = mc.field_1724.method_31548().method_5438(slot);
                if (stack.method_7960() || !predicate.test(stack) || !hasRoomIn(top, stack)) return false;
                var screenSlot = handler.method_37418(mc.field_1724.method_31548(), slot);
                return screenSlot.isPresent() && quickMove(handler, screenSlot.getAsInt());
            });
        }
    }

    /** The handler is the one the server has open now. */
    public static boolean isServerHandler(class_1703 handler) {
        return handler != null && handler == InvTasks.getCurrentHandler();
    }

    /** The player's slots 0-35 can take some of the stack. */
    public static boolean hasRoomFor(class_1799 stack) {
        return hasRoomIn(mc.field_1724.method_31548(), InventoryUtils.getPlayerInvSize(), stack);
    }

    private static boolean hasRoomIn(class_1263 inventory, class_1799 stack) {
        return hasRoomIn(inventory, inventory.method_5439(), stack);
    }

    private static boolean hasRoomIn(class_1263 inventory, int size, class_1799 stack) {
        for (int i = 0; i < size; i++) {
            class_1799 held = inventory.method_5438(i);
            if (held.method_7960() || held.method_7947() < held.method_7914() && class_1799.method_31577(held, stack)) return true;
        }
        return false;
    }

    /** No container is open and no click waits, so a screen can be opened. */
    public static boolean readyScreen() {
        return InvTasks.getCurrentHandler() == mc.field_1724.field_7498 && InvTasks.getClickExecutor().isEmpty();
    }

    /** The slot 0-35 holding this very stack, or -1. */
    public static int indexOfStack(class_1799 stack) {
        return findBackpackSlot(held -> held == stack);
    }

    public static class_1542 findNearestDrop(class_243 center, double radius, Predicate<class_1799> predicate) {
        class_243 player = mc.field_1724.method_19538();
        class_1542 nearest = null;
        for (class_1542 drop : mc.field_1687.method_18023(class_1299.field_6052, new class_238(center, center).method_1014(radius),
                drop -> !drop.method_31481() && drop.method_19538().method_1022(center) <= radius && predicate.test(drop.method_6983()))) {
            if (nearest == null || drop.method_19538().method_1022(player) < nearest.method_19538().method_1022(player)) nearest = drop;
        }
        return nearest;
    }

    /** The shulker box stacks in the player's slots 0-35 now. */
    public static Set<class_1799> backpackShulkers() {
        Set<class_1799> boxes = new HashSet<>();
        for (int i = 0; i < InventoryUtils.getPlayerInvSize(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isShulkerBox(stack)) boxes.add(stack);
        }
        return boxes;
    }
}
