package me.matl114.hacks.modules.mine;

import java.util.ArrayDeque;
import java.util.Deque;

import me.matl114.events.Listener;
import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.modules.interact.InteractExtra;

import net.minecraft.class_1268;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/**
 * Breaks the blocks handed to it one at a time, in the order they came, on each input tick; a
 * block out of reach waits until the player comes near, and one already gone is skipped.
 */
public class QueueMine extends BaseModule {
    public static QueueMine INSTANCE;
    private final Deque<class_2338> queue = new ArrayDeque<>();
    private class_2338 breaking;
    private boolean started;

    public QueueMine() {
        super("QueueMine");
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(Listener.getPreHandleInputEvents(), this::tick);
        registerListener(Listener.getServerLeavePoint(), () -> {
            queue.clear();
            breaking = null;
        });
    }

    /** Queues a block to break; one already queued or being broken is not queued again. */
    public void submitMine(class_2338 pos) {
        class_2338 immutable = pos.method_10062();
        if (!immutable.equals(breaking) && !queue.contains(immutable)) queue.addLast(immutable);
    }

    private void tick() {
        if (checkNull()) return;
        while (breaking == null || mc.field_1687.method_8320(breaking).method_45474()) {
            breaking = queue.pollFirst();
            started = false;
            if (breaking == null) return;
        }
        if (!InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_33571(), breaking)) return;
        class_2350 side = InteractionTasks.createHitResult(breaking, mc.field_1724.method_33571()).method_17780();
        if (started) {
            mc.field_1761.method_2902(breaking, side);
        } else {
            started = mc.field_1761.method_2910(breaking, side);
        }
        mc.field_1724.method_6104(class_1268.field_5808);
    }
}
