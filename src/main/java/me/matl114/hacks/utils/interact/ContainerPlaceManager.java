/*
 * Queues requests to place a container block and then open it, or to open one at a given position,
 * and works through them one at a time from tick. Each public request builds one shared Target and
 * queues a place Request, an open Request, or both. Tick takes the head of the queue as the active
 * request and tries it when the caller and inventory delay allow. After sending, it waits until
 * SequencedActionManager no longer awaits a matching block-use response. An open then waits for a
 * screen future tagged with a token, and each of the Target's three callbacks fires at most once,
 * with null on failure.
 */
package me.matl114.hacks.utils.interact;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import me.matl114.events.impl.UseItemOnBlock;
import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.modules.interact.Interact;
import me.matl114.hacks.modules.interact.InteractExtra;
import me.matl114.hacks.modules.interact.SequencedActionManager;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.modules.move.PlayerInputManager;
import me.matl114.hacks.utils.InteractUtils;
import me.matl114.hacks.utils.player.InteractResult;
import me.matl114.utils.Debug;
import me.matl114.utils.ScreenUtils;
import me.matl114.utils.collections.FlagEntry;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_465;

public abstract class ContainerPlaceManager {
    protected final class_310 mc = class_310.method_1551();
    /**
     * Pending requests in FIFO order; in requestPlace and placeOrOpen the place request is queued
     * directly before the open request that shares its Target.
     */
    private final Deque<Request> queue = new ArrayDeque<>();
    /**
     * Request being worked on; it stays set across ticks until evicted, which is how a request is
     * retried.
     */
    private Request active;
    /**
     * Token of the latest open attempt awaiting a screen; a screen callback whose token no longer
     * matches is ignored, so a late screen for an evicted or cleared request does nothing.
     */
    private Object waitingOpenToken;

    protected abstract boolean isContainerBlock(class_2338 pos);

    protected abstract boolean canOpen(class_2338 pos, class_2680 state);

    protected abstract @Nullable class_2680 getBlockPlacement(class_3965 hit);

    public abstract boolean hasPlaceItem(@Nullable class_1735 itemSlot);

    protected abstract InteractResult interactPlace(class_3965 hit, class_2680 targetState, @Nullable class_1735 itemSlot);

    public void requestOpen(
            @Nullable class_2338 pos,
            @Nullable Consumer<class_2338> postInteract,
            @Nullable Consumer<class_1703> postOpen
    ) {
        // existing is set so that failure never calls postPlace; a null pos fails at once, calling
        // postInteract and postOpen with null.
        Target target = new Target(pos == null ? null : pos.method_10062(), null, false, null, postInteract, postOpen);
        target.existing = true;
        if (pos == null) {
            failTarget(target);
        } else {
            queue.addLast(new Request(target, false, false));
        }
    }

    public void requestPlace(
            @Nullable class_1735 itemSlot,
            boolean openSameTick,
            @Nullable Consumer<class_2338> postPlace,
            @Nullable Consumer<class_2338> postInteract,
            @Nullable Consumer<class_1703> postOpen
    ) {
        // Both requests share one Target, so the position found by the place step is the one the
        // open step uses, and a failed place makes tick drop the open request.
        Target target = new Target(null, itemSlot, openSameTick, postPlace, postInteract, postOpen);
        queue.addLast(new Request(target, true, false));
        queue.addLast(new Request(target, false, false));
    }

    public void placeOrOpen(
            boolean openSameTick,
            @Nullable Consumer<class_2338> postPlace,
            @Nullable Consumer<class_2338> postInteract,
            @Nullable Consumer<class_1703> postOpen
    ) {
        // openExisting lets the place step adopt a reachable container already in the world
        // instead of placing one; in that case postPlace is not called on success.
        Target target = new Target(null, null, openSameTick, postPlace, postInteract, postOpen);
        queue.addLast(new Request(target, true, true));
        queue.addLast(new Request(target, false, false));
    }

    public void reset() {
        clear();
    }

    /**
     * Set when a placement without openSameTick is sent, ending the tick loop so the open request
     * waits for the next tick.
     */
    boolean waitNextTick = false;
    /**
     * Handles as many queued requests as can finish in one call: the loop moves on only after the
     * active request is evicted, and returns once a request is still pending, sending, or must
     * wait. someBusy and the inventory packet delay hold back open steps and same-tick placements,
     * but not plain placements.
     */
    public void tick(boolean someBusy) {
        // With no player or world every request is failed, so callers still receive their null
        // callbacks.
        if (mc.field_1724 == null || mc.field_1687 == null) {
            clear();
            return;
        }
        waitNextTick = false;
        while (!waitNextTick) {
            if (active == null && (active = queue.pollFirst()) == null) {
                return;
            }

            Request req = active;
            // A Target already failed by an earlier request, such as its place half, makes its
            // remaining requests drop here with no further callbacks.
            if (req.target.failed) {
                evict(req);
                continue;
            }

            // A delayed-finish interaction whose use has not yet gone out, so onSent has not run.
            if (req.sending) {
                return;
            }


            // Already sent: wait while a block-use response is pending whose sequence lies in
            // (lowSeq, highSeq] and whose hit position and side equal ours. Example: lowSeq 10 and
            // highSeq 11 match only sequence 11.
            if (req.finalHitResult != null ){
                if (SequencedActionManager.INSTANCE.isWaitingBlockUseOnResponse((sequence, used) -> sequence > req.lowSeq && sequence <= req.highSeq &&
                        Objects.equals(used.hitResult().method_17777(), req.finalHitResult.method_17777())
                        && Objects.equals(used.hitResult().method_17780(), req.finalHitResult.method_17780())
                )){
                    return;
                }else{
                    onAck(req);
                }
            } else if (req.place) {
                if (req.target.openSameTick) {
                    // A same-tick placement uses the same busy and packet-delay gate as the open
                    // step, so place and open can run back to back in one call.
                    if (!someBusy && InvExtra.INSTANCE.getInventoryPacketDelay() <= 0) {
                        tryPlace(req);
                    }
                }else{
                    tryPlace(req);
                }
            } else {
                if (!someBusy && InvExtra.INSTANCE.getInventoryPacketDelay() <= 0) {
                    tryOpen(req);
                }
            }
            if (active == req) {
                // request still pending; retry next tick
                return;
            }
        }
    }

    /**
     * Runs once no matching response is pending. For an open request, reaching this before
     * onScreen set opened means no screen arrived, so the target fails; for a place request the
     * block at pos decides between a place notification and failure.
     */
    private void onAck(Request req) {
        Target target = req.target;
        evict(req);
        if (req.place) {
            if (isContainerBlock(target.pos)) {
                notifyPlace(target, target.pos);
            } else {
                failTarget(target);
            }
        } else if (!target.opened) {
            failTarget(target);
        }
    }

    /**
     * On the first try, fills the Target's pos and placeHit, then sends the placement. An
     * unsuccessful result other than OUT_OF_RANGE or UNREACHABLE_STATE (the item cannot come to the
     * hand) returns without evicting, leaving the request active so tick retries it.
     */
    private void tryPlace(Request req) {
        Target target = req.target;
        if (target.pos == null) {
            if (req.openExisting) {
                // Nearest reachable, openable container not awaiting a place response; adopting it
                // skips placing and marks the target existing.
                class_2338 existing = searchBlocks().findFirst().orElse(null);
                if (existing != null) {
                    target.pos = existing.method_10062();
                    target.existing = true;
                    evict(req);
                    return;
                }
            }
            // No search is made without the item, so lacking it fails the target right away.
            Pair<class_2338, class_3965> found =
                    hasPlaceItem(target.itemSlot)
                            ? searchPlaces().findFirst().orElse(null)
                            : null;
            if (found == null) {
                fail(req);
                return;
            }
            target.pos = found.getFirst().method_10062();
            target.placeHit = found.getSecond();
        }

        class_3965 hit = target.placeHit;
        class_2680 targetState = getBlockPlacement(hit);
        // Range and placement state are checked again on each try, because the player may have
        // moved since the search chose this spot.
        if (!InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_33571(), target.pos)
                || !InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_33571(), hit.method_17777())
                || targetState == null) {
            fail(req);
            return;
        }

        // Sequence value before sending, used as the exclusive lower bound when matching the
        // response.
        int before = mc.field_1687.method_41925().field_37954;
        InteractResult result = interactPlace(hit, targetState, target.itemSlot);
        if (result == InteractResult.OUT_OF_RANGE || result == InteractResult.UNREACHABLE_STATE) {
            fail(req);
            return;
        }
        if (!result.isSuccess()) return;

        // Delayed finish: sending keeps tick returning until, once its use went out, the request
        // records the sequence range, is evicted and reports the placement.
        if (result.isDelayedFinish()){
            req.sending = true;
            Interact.INSTANCE.afterLastUse(()->{
                onSent(req, before, hit);
                evict(req);
                notifyPlace(target, target.pos);
            });
            return;
        }else{
            onSent(req, before, hit);
            evict(req);
            notifyPlace(target, target.pos);
            // Without openSameTick, the open request is left for the next tick.
            if (!target.openSameTick){
                waitNextTick=true;
            }
            return;
        }

    }

    /**
     * Sends the opening interaction at target.pos after checking range, block and openability; an
     * unsuccessful result other than OUT_OF_RANGE leaves the request active for retry.
     */
    private void tryOpen(Request req) {
        Target target = req.target;
        if (!InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_33571(), target.pos)
                || !isContainerBlock(target.pos)
                || !canOpen(target.pos, mc.field_1687.method_8320(target.pos))) {
            fail(req);
            return;
        }
        // While method_21823 is true for the player, a sneak modifier is added and the open is
        // retried on a later tick instead of interacting now.
        if (mc.field_1724.method_21823()) {
            PlayerInputManager.INSTANCE.addSneakModifier(0, false, 0);
            return;
        }
        int before = mc.field_1687.method_41925().field_37954;
        class_3965 hit = InteractionTasks.createHitResult(target.pos, mc.field_1724.method_19538());
        InteractResult result = Interact.INSTANCE.interactBlock(hit);
        if (result == InteractResult.OUT_OF_RANGE) {
            fail(req);
            return;
        }
        if (!result.isSuccess()) return;
        if (result.isDelayedFinish()){
            req.sending = true;
            Interact.INSTANCE.afterLastUse(()->onSent(req, before,hit));
            return;
        }else{
            onSent(req, before,  hit);
            return;
        }

    }

    /**
     * Records the hit and the sequence range this interaction used: lowSeq from before sending and
     * highSeq from SequencedActionManager.lastBlockPlace after. For an open request it also marks
     * the inventory, issues a fresh token, subscribes to the next opened screen on the client
     * executor and calls postInteract.
     */
    private void onSent(Request req, int before, class_3965 hit) {
        req.sending = false;
        Target target = req.target;
        IndexEntry<UseItemOnBlock> after = SequencedActionManager.INSTANCE.lastBlockPlace;
        req.finalHitResult = hit;
        req.lowSeq = before;
        req.highSeq = after.index();
        if (!req.place) {
            InvExtra.INSTANCE.markInventory();
            Object token = new Object();
            req.openToken = token;
            waitingOpenToken = token;
            ScreenUtils.getOpenScreenFuture().thenAcceptAsync(
                    screen -> onScreen(token, req, screen),
                    mc::method_63588
            );
            notifyInteract(target, target.pos);
        }
    }

    /**
     * Ignores screens for a stale token or a failed target; a null screen or handler fails the
     * request, otherwise opened is set before postOpen so onAck will not fail it.
     */
    private void onScreen(Object token, Request req, @Nullable class_465<?> screen) {
        if (waitingOpenToken != token || req.target.failed) return;
        class_1703 handler = screen == null ? null : screen.method_17577();
        if (handler == null) {
            fail(req);
            return;
        }

        req.target.opened = true;
        notifyOpen(req.target, handler);
    }

    /**
     * Clears active and the open token only when they belong to this request, so evicting an old
     * request never cancels a newer one's screen wait.
     */
    private void evict(Request req) {
        if (active == req) active = null;
        if (req.openToken != null && waitingOpenToken == req.openToken) waitingOpenToken = null;
    }

    /** Clears all pending and active requests and fails their targets. */
    public boolean clear() {
        // State is emptied before any target is failed, so requests queued from inside a callback
        // stay queued; a Target listed twice is failed only once.
        boolean hadAnyRequest = active != null || !queue.isEmpty();
        List<Request> cancelled = new ArrayList<>();
        if (active != null) cancelled.add(active);
        cancelled.addAll(queue);
        active = null;
        queue.clear();
        waitingOpenToken = null;
        cancelled.forEach(request -> failTarget(request.target));
        return hadAnyRequest;
    }

    /**
     * True only while an open interaction is sending or has been sent and onAck has not yet
     * handled it.
     */
    public boolean isWaitingOpen() {
        return active != null && !active.place && (active.sending || active.finalHitResult != null);
    }

    public @Nullable class_2338 getCurrent() {
        return active == null ? null : active.target.pos;
    }

    /**
     * Openable containers in interact range that are not awaiting a place response, nearest first
     * by squared distance to the player's block position; empty without player or world.
     */
    public Stream<class_2338> searchBlocks() {
        if (mc.field_1724 == null || mc.field_1687 == null) return Stream.empty();
        class_243 eye = mc.field_1724.method_33571();
        class_2338 playerPos = mc.field_1724.method_24515();
        return InteractExtra.INSTANCE
                .getCurrentInteractBlocksAround(eye)
                .stream()
                .filter(this::isContainerBlock)
                .filter(pos -> InteractExtra.INSTANCE.isWithinInteractRange(eye, pos))
                .filter(pos -> canOpen(pos, mc.field_1687.method_8320(pos)))
                .filter(pos -> !SequencedActionManager.INSTANCE.isWaitingBlockPlaceResponse(pos))
                .sorted(Comparator.comparingDouble(pos -> pos.method_10262(playerPos)));
    }

    /**
     * Free positions where placing would give a block that canOpen accepts, each paired with the
     * first hit that does so, nearest first.
     */
    public Stream<Pair<class_2338, class_3965>> searchPlaces() {
        if (mc.field_1724 == null || mc.field_1687 == null) return Stream.empty();
        class_243 eye = mc.field_1724.method_33571();
        class_2338 playerPos = mc.field_1724.method_24515();
        return InteractExtra.INSTANCE
                .getCurrentInteractBlocksAround(eye)
                .stream()
                .map(pos -> {
                    class_2680 state = mc.field_1687.method_8320(pos);
                    // Only positions that pass one of these three state checks count as places to
                    // put the block.
                    if (!(state.method_26215() || state.method_51176() || state.method_45474()) ) return null;
                    if (!InteractExtra.INSTANCE.isWithinInteractRange(eye, pos)) return null;
                    List<FlagEntry<class_3965>> hits =
                            Interact.INSTANCE.getAllPlaceSupportingResult(eye, pos, mc.field_1724.method_58149());
                    //current best strategy: traverse the entire list, prefer the interact place block state that satisfies our requirements
                    class_3965 hit = hits.stream()
                            .filter(r-> InteractUtils.canInteractAndPlace(mc.field_1724, r))
                            .map(FlagEntry::val)
                            .filter(
                                r -> InteractExtra.INSTANCE.isWithinInteractRange(eye, r.method_17777())
                            ).filter(r -> {
                                class_2680 placedState = getBlockPlacement(r);
                                return placedState!=null && canOpen(pos,placedState);
                            }).findFirst().orElse(null);
                    return hit == null ? null : Pair.of(pos, hit);
                })
                .filter(Objects::nonNull)
                .sorted(Comparator.comparingDouble(p -> p.getFirst().method_10262(playerPos)));
    }

    private void fail(Request req) {
        evict(req);
        failTarget(req.target);
    }

    /**
     * Fails a target once; later calls return at once. postPlace is skipped for existing targets,
     * and a callback already fired is not fired again, so a target whose place succeeded reports
     * null only to interact and open.
     */
    private void failTarget(Target target) {
        if (target.failed) return;
        target.failed = true;
        if (!target.existing) notifyPlace(target, null);
        notifyInteract(target, null);
        notifyOpen(target, null);
    }

    /**
     * Each notifier fires its callback at most once per target and logs any Throwable through
     * Debug, so a throwing callback cannot break the tick loop.
     */
    private void notifyPlace(Target target, @Nullable class_2338 pos) {
        if (target.placeNotified || target.postPlace == null) return;
        target.placeNotified = true;
        try {
            target.postPlace.accept(pos);
        } catch (Throwable t) {
            Debug.info(t);
        }
    }

    private void notifyInteract(Target target, @Nullable class_2338 pos) {
        if (target.interactNotified || target.postInteract == null) return;
        target.interactNotified = true;
        try {
            target.postInteract.accept(pos);
        } catch (Throwable t) {
            Debug.info(t);
        }
    }

    private void notifyOpen(Target target, @Nullable class_1703 handler) {
        if (target.openNotified || target.postOpen == null) return;
        target.openNotified = true;
        try {
            target.postOpen.accept(handler);
        } catch (Throwable t) {
            Debug.info(t);
        }
    }

    /**
     * State shared by the place and open requests of one call, including the once-only
     * notification flags.
     */
    private static final class Target {
        /**
         * Null until the place step finds or adopts a position.
         */
        private @Nullable class_2338 pos;
        private class_3965 placeHit;
        private final class_1735 itemSlot;
        private final boolean openSameTick;
        private final @Nullable Consumer<class_2338> postPlace;
        private final @Nullable Consumer<class_2338> postInteract;
        private final @Nullable Consumer<class_1703> postOpen;

        private boolean failed;
        private boolean opened;
        private boolean placeNotified;
        private boolean interactNotified;
        private boolean openNotified;
        /**
         * Set for a position that was given or adopted rather than placed; it stops failure from
         * calling postPlace.
         */
        private boolean existing;

        private Target(
                @Nullable class_2338 pos,
                @Nullable class_1735 itemSlot,
                boolean openSameTick,
                @Nullable Consumer<class_2338> postPlace,
                @Nullable Consumer<class_2338> postInteract,
                @Nullable Consumer<class_1703> postOpen
        ) {
            this.pos = pos;
            this.itemSlot = itemSlot;
            this.openSameTick = openSameTick;
            this.postPlace = postPlace;
            this.postInteract = postInteract;
            this.postOpen = postOpen;
        }
    }

    /**
     * One phase of a Target: placing it or opening it.
     */
    private static final class Request {
        private final Target target;
        private final boolean place;
        private final boolean openExisting;
        /**
         * Set once the interaction is sent; tick then waits for the matching response instead of
         * sending again.
         */
        private class_3965 finalHitResult;
        private boolean sending;
        /**
         * Exclusive lower and inclusive upper sequence bounds of the sent interaction; -1 until
         * sent.
         */
        private int lowSeq = -1;
        private int highSeq = -1;
        private Object openToken;

        private Request(Target target, boolean place, boolean openExisting) {
            this.target = target;
            this.place = place;
            this.openExisting = openExisting;
        }

    }
}
