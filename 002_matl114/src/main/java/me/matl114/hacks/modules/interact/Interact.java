package me.matl114.hacks.modules.interact;

import java.util.ArrayList;
import java.util.List;

import me.matl114.events.Listener;
import me.matl114.hacks.InteractionTasks;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.enums.LegalInteractMode;
import me.matl114.hacks.utils.player.InteractResult;
import me.matl114.managers.Configs;
import me.matl114.managers.Tasks;
import me.matl114.managers.config.EnumRef;
import me.matl114.utils.collections.FlagEntry;

import net.minecraft.class_1268;
import net.minecraft.class_1747;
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
    /** The hit point the player turned to this tick, if it turned. */
    private class_243 turnedTo;

    public Interact() {
        super("Interact");
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(Listener.getPreTick(), () -> turnedTo = null);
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

    /** Whether the mode can use this hit now: ROTATE only if the player has not turned elsewhere this tick. */
    public boolean canInteract(LegalInteractMode mode, class_3965 hit) {
        return mode.canMultiRotPlace() || turnedTo == null || turnedTo.method_1022(hit.method_17784()) < 1.0E-6;
    }

    public InteractResult interact(LegalInteractMode mode, class_3965 hit, class_1268 hand) {
        if (!InteractExtra.INSTANCE.isWithinInteractRange(mc.field_1724.method_19538(), hit.method_17777())) {
            return InteractResult.OUT_OF_RANGE;
        }
        if (mode.canMultiRotPlace()) {
            mc.field_1761.method_2896(mc.field_1724, hand, hit);
            return InteractResult.SUCCESS;
        }
        if (!canInteract(mode, hit)) return InteractResult.ROTATION_CONFLICT;
        turnedTo = hit.method_17784();
        class_243 eye = mc.field_1724.method_33571();
        double dx = turnedTo.field_1352 - eye.field_1352, dy = turnedTo.field_1351 - eye.field_1351, dz = turnedTo.field_1350 - eye.field_1350;
        mc.field_1724.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90F);
        mc.field_1724.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        // the turn goes out with this tick's movement; the use follows at the start of the next
        Tasks.scheduleDelayed(() -> {
            if (mc.field_1724 != null) mc.field_1761.method_2896(mc.field_1724, hand, hit);
        }, 0);
        return InteractResult.PENDING_SUCCESS;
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
