/*
 * Breaks a list of block positions one at a time through QueueMine and walks toward each one that
 * is out of reach. When enabled, an inner PickEntityTask also collects the entity drops around
 * each broken block. Positions and their starting block states are captured on the first tick. A
 * block counts as broken once its state has changed and no break response is pending. The task
 * ends after every position is broken and, when picking, after the pick task reports it is done.
 */
package me.matl114.hacks.utils.survival.replenish;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import me.matl114.hacks.modules.interact.SequencedActionManager;
import me.matl114.hacks.modules.mine.QueueMine;
import me.matl114.hacks.utils.survival.ReplenishManager;

import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;

public class MineBlockTask implements Task {
    /**
     * Number of ticks between resubmissions of the same mine request.
     */
    private static final int RETRY_TICKS = 200;
    private static final double DROP_CAPTURE_RADIUS = 1.0;
    private final Supplier<Collection<class_2338>> positionSupplier;
    private final boolean pickItem;
    private final PickEntityTask pickTask = new PickEntityTask(List.of());
    private List<class_2338> positions;
    private Map<class_2338, class_2680> startStates;
    private int index;
    private boolean submitted;
    private int ticks;

    public MineBlockTask(Supplier<Collection<class_2338>> positions) {
        this(positions, false);
    }

    public MineBlockTask(Supplier<Collection<class_2338>> positions, boolean pickItem) {
        this.positionSupplier = Objects.requireNonNull(positions, "positions");
        this.pickItem = pickItem;
    }

    @Override
    public boolean onTick(ReplenishManager manager) {
        if (positions == null) {
            positions = new ArrayList<>();
            startStates = new HashMap<>();
            for (class_2338 pos : positionSupplier.get()) {
                if (pos == null) {
                    continue;
                }
                class_2338 immutable = pos.method_10062();
                class_2680 state = ReplenishManager.mc.field_1687.method_8320(immutable);
                // Positions for which method_26215 is true are dropped, and so are duplicates;
                // putIfAbsent keeps the first state seen.
                if (state.method_26215() || startStates.putIfAbsent(immutable, state) != null) {
                    continue;
                }
                positions.add(immutable);
            }
        }

        // Several positions may be skipped in one tick if they were broken together.
        while (index < positions.size() && isMined(positions.get(index))) {
            class_2338 done = positions.get(index++);
            submitted = false;
            ticks = 0;
            if (pickItem) {
                // queue item drops around the mined block
                pickTask.add(ReplenishManager.mc.field_1687.method_18023(
                        class_1299.field_6052,
                        new class_238(done).method_1014(DROP_CAPTURE_RADIUS),
                        entity -> !entity.method_31481()));
            }
        }

        // While picking is enabled, the pick task is ticked every tick even while mining
        // continues, and walking to the next block waits while it is busy.
        boolean picking = pickItem && !pickTask.onTick(manager);
        if (index < positions.size()) {
            class_2338 pos = positions.get(index);
            // Submits once when a position becomes current, then again each time ticks reaches a
            // multiple of 200, for example at 200 and 400.
            if (!submitted || ++ticks % RETRY_TICKS == 0) {
                submitted = true;
                QueueMine.INSTANCE.submitMine(pos);
            }
            if (!picking && !ReplenishManager.withinReach(pos)) {
                manager.submitGoal(ReplenishManager.goalNear(pos));
            }
            return false;
        }
        // With no positions left, the task finishes only after the pick task has emptied its
        // queue; an empty position list ends on the first tick.
        return !picking;
    }

    private boolean isMined(class_2338 pos) {
        return !ReplenishManager.mc.field_1687.method_8320(pos).equals(startStates.get(pos))
                && !SequencedActionManager.INSTANCE.isWaitingBlockBreakResponse(pos);
    }

    @Override
    public void onCancel(ReplenishManager manager) {
        pickTask.onCancel(manager);
    }
}
