/*
 * Runs a queue of block-interaction requests, handling the request at the head each tick until it
 * pauses, fails or the queue empties. A request decides through tickTask whether to act; a SUCCESS
 * that carries a block hit makes the queue pick the best-scoring inventory item, swap it into the
 * configured hand and place through InteractionTasks. Every swap is recorded on a stack and undone
 * newest-first when the tick ends, either at once or through a deferred callback that blocks
 * further work until it runs. Successful placements are also capped per window of ticks, and any
 * failure clears every remaining request.
 */
package me.matl114.hacks.utils.interact;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

import javax.annotation.Nullable;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.utils.enums.GhostHandMode;
import me.matl114.hacks.utils.enums.LegalInteractMode;
import me.matl114.hacks.utils.player.InteractResult;
import me.matl114.utils.InventoryUtils;
import me.matl114.utils.collections.FlagEntry;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;

public final class InteractionQueue {
    /**
     * These shared actions carry no hit, so a SUCCESS built by success() reaches tick without a
     * block hit and clears the queue; placements must come through success(hit).
     */
    private static final TaskAction COMPLETED = new TaskAction(TaskAction.Action.SUCCESS, null);
    private static final TaskAction WAITING = new TaskAction(TaskAction.Action.PAUSE, null);
    private static final TaskAction ABORTED = new TaskAction(TaskAction.Action.TERMINATE, null);

    /**
     * The head is the request being worked on; it stays at the head across PAUSE ticks and is
     * removed only after it succeeds.
     */
    private final Deque<InteractRequest> requests = new ArrayDeque<>();
    /**
     * Used as a stack, newest swap first; each frame keeps the stack held before the swap, the
     * slot it came from and the action that undoes it.
     */
    private final Deque<SwapFrame> swaps = new ArrayDeque<>();
    private final int maxPerTick;
    private final class_1268 hand;
    private final GhostHandMode ghostHandMode;
    private final LegalInteractMode interactMode;
    private final boolean airPlace;
    private final boolean swingHand;

    private TaskAction.Action status = TaskAction.Action.SUCCESS;
    /**
     * True while a deferred swap restore is outstanding; tick does no work and isEmpty reports
     * false until the callback runs.
     */
    private boolean restorePending;
    /**
     * Set during the tick loop so that a clear() made from inside a request leaves swap
     * restoration to tick's finally block instead of undoing swaps mid-loop.
     */
    private boolean ticking;
    private long tick;
    /**
     * Tick of the first successful placement in the current window, or -1 when no window is open;
     * windowInteractions counts the successes inside it.
     */
    private long windowStart = -1;
    private int windowInteractions;

    public InteractionQueue(class_1268 hand, GhostHandMode ghostHandMode, boolean airPlace, LegalInteractMode interactMode, boolean swingHand) {
        // Defaults to handling at most 9 requests per tick.
        this(9, hand, ghostHandMode, airPlace, interactMode, swingHand);
    }

    public InteractionQueue(int maxPerTick, class_1268 hand, GhostHandMode ghostHandMode, boolean airPlace, LegalInteractMode interactMode, boolean swingHand) {
        if (maxPerTick <= 0) throw new IllegalArgumentException("maxPerTick must be positive");
        this.maxPerTick = maxPerTick;
        this.hand = hand;
        this.ghostHandMode = ghostHandMode;
        this.airPlace = airPlace;
        this.interactMode = interactMode;
        this.swingHand = swingHand;
    }

    public void enqueueAll(Collection<? extends InteractRequest> batch) {
        requests.addAll(batch);
        // Only a non-empty batch sets PAUSE, and that also resumes a queue left in TERMINATE by
        // clear().
        if (!batch.isEmpty()) status = TaskAction.Action.PAUSE;
    }

    public void enqueueNext(Collection<? extends InteractRequest> batch) {
        // Adding a reversed copy to the front keeps the batch's own order: batch [a, b] before
        // queue [c] gives [a, b, c].
        Deque<InteractRequest> reversed = new ArrayDeque<>();
        reversed.addAll(batch);
        while (!reversed.isEmpty()) requests.addFirst(reversed.removeLast());
        if (!batch.isEmpty()) status = TaskAction.Action.PAUSE;
    }

    public void clear() {
        this.requests.clear();
        // While TERMINATE, tick returns at once; only a non-empty enqueue sets the status back to
        // PAUSE.
        this.status = TaskAction.Action.TERMINATE;
        if (!ticking) finishSwaps();
    }

    public boolean isEmpty() {
        // A queue with no requests still counts as busy while swaps or a deferred restore are
        // waiting.
        return requests.isEmpty() && swaps.isEmpty() && !restorePending;
    }

    public boolean isWait() {
        return status == TaskAction.Action.PAUSE;
    }

    public boolean isSuccess() {
        return status == TaskAction.Action.SUCCESS;
    }

    public boolean isTerminate() {
        return status == TaskAction.Action.TERMINATE;
    }

    public boolean enableAirPlace() {
        return airPlace;
    }

    public boolean enablePositionPlace() {
        return !interactMode.isLegal();
    }

    public TaskAction success(class_3965 hit) {
        // The hit is wrapped with flag false; tick reads only val() and needs it to be a
        // class_3965.
        return new TaskAction(TaskAction.Action.SUCCESS, new FlagEntry<>(false, hit));
    }

    public TaskAction success() {
        return COMPLETED;
    }

    public TaskAction pause() {
        return WAITING;
    }

    public TaskAction abort() {
        return ABORTED;
    }

    public void tick() {
        // Without a player, requests and swap frames are dropped without running their restore
        // actions, and the queue terminates.
        if (class_310.method_1551().field_1724 == null) {
            requests.clear();
            swaps.clear();
            restorePending = false;
            status = TaskAction.Action.TERMINATE;
            return;
        }
        if (status == TaskAction.Action.TERMINATE) return;
        // The counter advances only while not terminated, including ticks spent waiting on a
        // restore, and the window below is measured in these ticks.
        tick++;
        status = TaskAction.Action.PAUSE;
        if (restorePending) return;
        // at most 9 interactions within a 6 tick window
        if (windowStart >= 0 && tick - windowStart >= 6) {
            // With the first success at tick 10, ticks 10 to 15 share one window and it resets at
            // tick 16.
            windowStart = -1;
            windowInteractions = 0;
        }
        ticking = true;
        try {
            for (int executed = 0; executed < maxPerTick && !requests.isEmpty(); executed++) {
                if (windowInteractions >= 9) return;
                InteractRequest request = requests.peekFirst();
                IndexEntry<class_1799> item = findItem(request);
                // The request learns whether a usable item exists; it may call clear() itself,
                // which the next check catches.
                TaskAction result = request.tickTask(this, item != null);
                if (status == TaskAction.Action.TERMINATE) return;
                // A null or TERMINATE result drops every remaining request, not only the current
                // one.
                if (result == null || result.action() == TaskAction.Action.TERMINATE) {
                    clear();
                    return;
                }
                // PAUSE keeps the request at the head for the next tick.
                if (result.action() == TaskAction.Action.PAUSE) return;
                if (result.action() == TaskAction.Action.SUCCESS) {
                    class_3965 hit = result.hitResult() != null && result.hitResult().val() instanceof class_3965 blockHit ? blockHit : null;
                    if (hit == null) {
                        clear();
                        return;
                    }
                    InteractResult placeResult = place(request, item, hit);
                    if (!placeResult.isSuccess()) {
                        clear();
                        return;
                    }
                    requests.removeFirst();
                    // The request is removed before its callback; the callback runs now on a
                    // finished result, later via afterLastUse on a delayed finish, and not at all
                    // otherwise.
                    if (placeResult.isFinished()) request.successCallback(this);
                    else if (placeResult.isDelayedFinish()) Interact.INSTANCE.afterLastUse(() -> request.successCallback(this));
                    if (status == TaskAction.Action.TERMINATE) return;
                } else {
                    requests.removeFirst();
                }
            }
            if (status != TaskAction.Action.TERMINATE) {
                // The status finishSwaps sees in the finally block decides whether a deferred
                // restore turns it back to PAUSE.
                status = requests.isEmpty() ? TaskAction.Action.SUCCESS : TaskAction.Action.PAUSE;
            }
        } finally {
            ticking = false;
            // Swaps made this tick are restored even when a request throws.
            finishSwaps();
        }
    }

    /**
     * Scores the best inventory item, then checks the stacks held before each pending swap; a
     * frame's stack wins over the inventory best on an equal or higher score, provided it can
     * still be found and swapped.
     */
    private IndexEntry<class_1799> findItem(InteractRequest request) {
        if (InvExtra.INSTANCE == null) return null;
        IndexEntry<class_1799> bestEntry = findInventoryItem(request, null, -1);
        Double bestScore = bestEntry == null ? null : request.itemScore(this, bestEntry.val());
        IndexEntry<class_1799> selectedEntry = bestEntry;
        Double selectedScore = bestScore;
        boolean frameSelected = false;
        for (SwapFrame frame : swaps) {
            Double frameScore = request.itemScore(this, frame.previousHand());
            if (frameScore == null || bestScore != null && frameScore < bestScore) continue;
            // Among frames, a later one must score strictly higher, so on ties the newest swap's
            // stack is kept.
            if (frameSelected && frameScore <= selectedScore) continue;
            IndexEntry<class_1799> previousItem = findInventoryItem(request, frame.previousHand(), frame.previousSlot());
            if (previousItem == null) continue;
            selectedEntry = previousItem;
            selectedScore = frameScore;
            frameSelected = true;
        }
        return frameSelected ? selectedEntry : bestEntry;
    }

    private IndexEntry<class_1799> findInventoryItem(
            InteractRequest request,
            @Nullable class_1799 preferredStack,
            int preferredSlot
    ) {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        // Fast path: the exact stack object is still in its old slot, can be swapped and scores,
        // so no search is needed.
        if (preferredStack != null
                && preferredSlot >= 0
                && inventory.method_5438(preferredSlot) == preferredStack
                && InvExtra.INSTANCE.canSwapItemToHand(preferredSlot, hand == class_1268.field_5810, ghostHandMode)) {
            Double score = request.itemScore(this, preferredStack);
            if (score != null) return new IndexEntry<>(preferredSlot, preferredStack);
        }
        // Falls back to a full search; when a preferred stack is given, only that same stack
        // object can score, wherever it moved.
        IndexEntry<class_1799> item = InventoryUtils.findBestPlayerInventory(entry -> {
            if (!InvExtra.INSTANCE.canSwapItemToHand(entry.index(), hand == class_1268.field_5810, ghostHandMode)) return null;
            if (preferredStack != null && entry.val() != preferredStack) return null;
            return request.itemScore(this, entry.val());
        }, InventoryUtils.getPlayerInvSize(), false, true, true);
        if (item == null) return null;
        // The winning entry is scored again and rejected if it no longer scores.
        Double score = request.itemScore(this, item.val());
        return score == null ? null : item;
    }

    private boolean matches(InteractRequest request, class_1799 stack) {
        return stack != null && request.itemScore(this, stack) != null;
    }

    private InteractResult place(InteractRequest request, @Nullable IndexEntry<class_1799> item, class_3965 hit) {
        // Placement needs an item, a hit the interact mode can handle and a successful hand
        // selection, else it reports an unreachable state.
        if (item == null || !InteractionTasks.canHandleInteract(interactMode, hit)) return InteractResult.UNREACHABLE_STATE;
        if (!selectItem(request, item)) return InteractResult.UNREACHABLE_STATE;
        InteractResult result = InteractionTasks.handlePlaceMode(interactMode, hit, hand, swingHand);
        if (!result.isSuccess()) return result;
        // Only successful placements open or fill the rate window.
        if (windowStart < 0) windowStart = tick;
        windowInteractions++;
        return result;
    }

    /**
     * Swaps the item into the hand unless it is already there, then confirms the hand holds a
     * stack with exactly the expected score.
     */
    private boolean selectItem(InteractRequest request, @Nullable IndexEntry<class_1799> item) {
        if (item == null) return false;
        Double expectedScore = request.itemScore(this, item.val());
        if (expectedScore == null) return false;
        class_746 player = class_310.method_1551().field_1724;
        class_1799 held = player.method_5998(hand);
        // 40 is the offhand slot index
        boolean alreadySelected = hand == class_1268.field_5808
                ? item.index() == InventoryUtils.getSelectedSlot()
                : item.index() == 40;
        if (!alreadySelected) {
            // For a hand other than class_1268.field_5810 under HOT_BAR_ONLY, the recorded slot is
            // the selected slot rather than the item's slot.
            int previousSlot = hand == class_1268.field_5810
                    ? item.index()
                    : ghostHandMode == GhostHandMode.HOT_BAR_ONLY ? InventoryUtils.getSelectedSlot() : item.index();
            Runnable restore = InvExtra.INSTANCE.swapItemToHand(item.index(), hand == class_1268.field_5810, ghostHandMode);
            if (restore == null) return false;
            class_1799 selected = player.method_5998(hand);
            // The frame is pushed before the check, so a failed check still has its swap undone
            // when the tick ends.
            swaps.push(new SwapFrame(held, previousSlot, restore));
            if (!hasItemScore(request, selected, expectedScore)) return false;
        }
        // Also covers the already-selected case, where no swap happened.
        return hasItemScore(request, player.method_5998(hand), expectedScore);
    }

    private boolean hasItemScore(InteractRequest request, class_1799 stack, double expectedScore) {
        Double score = request.itemScore(this, stack);
        // Compares exactly through Double.compare, with no tolerance.
        return score != null && Double.compare(score, expectedScore) == 0;
    }

    private void finishSwaps() {
        if (swaps.isEmpty() || restorePending) return;
        // Modes that allow multi-rotation placing undo swaps at once; the others hand the undo to
        // finishInteractGhostHand and hold the queue in PAUSE until it runs.
        if (interactMode.canMultiRotPlace()) {
            unwindSwaps();
            return;
        }
        restorePending = true;
        if (status != TaskAction.Action.TERMINATE) status = TaskAction.Action.PAUSE;
        try {
            InteractionTasks.finishInteractGhostHand(interactMode, () -> {
                try {
                    unwindSwaps();
                } finally {
                    // Clearing the flag in finally lets tick resume even if a restore action
                    // throws.
                    restorePending = false;
                    if (status != TaskAction.Action.TERMINATE) {
                        status = requests.isEmpty() ? TaskAction.Action.SUCCESS : TaskAction.Action.PAUSE;
                    }
                }
            });
        } catch (RuntimeException exception) {
            // If handing off the restore throws, the flag is cleared so the queue does not stay
            // blocked.
            restorePending = false;
            throw exception;
        }
    }

    private void unwindSwaps() {
        while (!swaps.isEmpty()) swaps.pop().restore().run();
    }

    private record SwapFrame(class_1799 previousHand, int previousSlot, Runnable restore) {
    }
}
