package me.matl114.hacks.modules.interact;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.modules.inv.InvExtra;
import me.matl114.hacks.utils.enums.GhostHandMode;
import me.matl114.hacks.utils.enums.LegalInteractMode;
import me.matl114.hacks.utils.player.InteractResult;
import me.matl114.managers.Configs;
import me.matl114.managers.Tasks;
import me.matl114.managers.config.EnumRef;
import me.matl114.utils.InventoryUtils;
import me.matl114.utils.collections.FlagEntry;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

/** Uses and places blocks from the main hand, facing them as blockMode says. */
public class Interact extends BaseModule {
    public static Interact INSTANCE;
    public final ModulePath interactRoot = makePath(Configs.MISC_CONFIG, "interact");
    public final EnumRef<LegalInteractMode> blockMode = builder(interactRoot.add("block-mode"), LegalInteractMode.class)
            .defaultValue(LegalInteractMode.DIRECT)
            .build();
    /**
     * ROTATE uses in the order they were asked: the head's turn goes out with this tick's movement
     * and its use at the start of the next, so one turn a tick.
     */
    private final Deque<PendingUse> pending = new ArrayDeque<>();
    /** Hand restores asked for while uses wait; run last first once the last use went out. */
    private final Deque<Runnable> restores = new ArrayDeque<>();

    /** afterUse: the work its caller asked to run once this use went out. */
    private record PendingUse(class_3965 hit, class_1268 hand, class_1799 stack, List<Runnable> afterUse) {}

    public Interact() {
        super("Interact");
        INSTANCE = this;
    }

    public InteractResult interactBlock(class_3965 hit) {
        return interact(blockMode.get(), hit, class_1268.field_5808);
    }

    /** Places the state's block through the hit; the main hand must hold its item. */
    public InteractResult interactPlaceBlock(class_3965 hit, class_2680 state) {
        if (!(mc.field_1724.method_5998(class_1268.field_5808).method_7909() instanceof class_1747 item)
                || item.method_7711() != state.method_26204()) {
            return InteractResult.UNREACHABLE_STATE;
        }
        return interactBlock(hit);
    }

    public InteractResult interact(LegalInteractMode mode, class_3965 hit, class_1268 hand) {
        if (!InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_33571(), hit.method_17777())) {
            return InteractResult.OUT_OF_RANGE;
        }
        if (mode.canMultiRotPlace()) {
            mc.field_1761.method_2896(mc.field_1724, hand, hit);
            return InteractResult.SUCCESS;
        }
        pending.add(new PendingUse(hit, hand, mc.field_1724.method_5998(hand), new ArrayList<>()));
        if (pending.size() == 1) turnToNext();
        return InteractResult.PENDING_SUCCESS;
    }

    /** Runs the restore once the uses waiting now went out, before the restores asked earlier. */
    public void restoreAfterUses(Runnable restore) {
        if (pending.isEmpty()) restore.run();
        else restores.push(restore);
    }

    /** Runs the work once the use asked last went out, after that use's hand restores; at once when no use waits. */
    public void afterLastUse(Runnable work) {
        if (pending.isEmpty()) work.run();
        else pending.getLast().afterUse().add(work);
    }

    private void turnToNext() {
        class_243 to = pending.getFirst().hit().method_17784();
        class_243 eye = mc.field_1724.method_33571();
        double dx = to.field_1352 - eye.field_1352, dy = to.field_1351 - eye.field_1351, dz = to.field_1350 - eye.field_1350;
        mc.field_1724.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90F);
        mc.field_1724.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        Tasks.scheduleDelayed(this::useNext, 0);
    }

    private void useNext() {
        PendingUse use = pending.removeFirst();
        if (mc.field_1724 == null) {
            pending.clear();
            restores.clear();
            return;
        }
        useWithItsStack(use);
        if (!pending.isEmpty()) turnToNext();
        else while (!restores.isEmpty()) restores.pop().run();
        use.afterUse().forEach(Runnable::run);
    }

    /** Uses the hit with the stack it was asked with, brought to the hand for the use if it has moved; nothing if it is gone. */
    private void useWithItsStack(PendingUse use) {
        var player = mc.field_1724;
        Runnable back = () -> {};
        if (player.method_5998(use.hand()) != use.stack()) {
            IndexEntry<class_1799> moved = InventoryUtils.findPlayerItem(stack -> stack == use.stack(), false, true);
            back = moved == null ? null : InvExtra.INSTANCE.swapItemToHand(moved.index(), use.hand() == class_1268.field_5810, GhostHandMode.SWAP_SLOT);
            if (back == null) return;
        }
        mc.field_1761.method_2896(player, use.hand(), use.hit());
        back.run();
    }

    /**
     * The hits that would place a block at pos: one on each solid neighbour's face towards pos, in
     * range of the eye; flagged when that neighbour opens a screen when used.
     */
    public List<FlagEntry<class_3965>> getAllPlaceSupportingResult(class_243 eye, class_2338 pos, double range) {
        List<FlagEntry<class_3965>> hits = new ArrayList<>();
        for (class_2350 direction : class_2350.values()) {
            class_2338 support = pos.method_10093(direction);
            class_2680 state = mc.field_1687.method_8320(support);
            if (state.method_45474()) continue;
            class_243 face = InteractionTasks.faceCenter(pos, direction);
            if (eye.method_1022(face) > range) continue;
            hits.add(new FlagEntry<>(state.method_26196(mc.field_1687, support) != null,
                    new class_3965(face, direction.method_10153(), support, false)));
        }
        return hits;
    }
}
