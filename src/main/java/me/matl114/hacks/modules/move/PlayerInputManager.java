/*
 * Holds the sneak key up or down for a number of movement ticks at the modules' request.
 * Registered into the movement pipeline, it gets a call on each movement tick, picks the modifier
 * with the highest priority and rewrites the input's key set with that modifier's sneak value.
 * After that it counts every modifier down and drops the spent ones. The list is emptied on
 * leaving a server.
 */
package me.matl114.hacks.modules.move;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.matl114.events.Listener;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.modules.task.MovementManager;
import me.matl114.hacks.utils.entity.LegalMovementManager;

import net.minecraft.class_10185;
import net.minecraft.class_744;
import net.minecraft.class_746;

/** Holds keys of the player's movement input for a while, as the modules ask. */
public class PlayerInputManager extends BaseModule implements LegalMovementManager.MovementModifier {
    public static PlayerInputManager INSTANCE;
    private final List<SneakModifier> sneakModifiers = new ArrayList<>();

    public PlayerInputManager() {
        super("PlayerInputManager");
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        // Without this registration modifyMovement is never called and no modifier takes effect.
        MovementManager.registerMovementPipeline(this);
        registerListener(Listener.getServerLeavePoint(), sneakModifiers::clear);
    }

    /**
     * Holds sneak down or up for the next movement tick and ticks more after it; while several
     * hold, the highest priority wins.
     */
    public void addSneakModifier(int priority, boolean sneak, int ticks) {
        sneakModifiers.add(new SneakModifier(priority, sneak, ticks));
    }

    @Override
    public void modifyMovement(class_746 player, class_744 input) {
        // Stream.max keeps the earlier-added modifier on a priority tie.
        sneakModifiers.stream().max(Comparator.comparingInt(modifier -> modifier.priority)).ifPresent(modifier -> {
            class_10185 keys = input.field_54155;
            // The key record cannot be changed in place, so a copy is built that keeps every key
            // but takes the sixth component from the modifier.
            input.field_54155 = new class_10185(keys.comp_3159(), keys.comp_3160(), keys.comp_3161(), keys.comp_3162(),
                    keys.comp_3163(), modifier.sneak, keys.comp_3165());
        });
        // Post-decrement means a modifier applies ticks + 1 times: with 2 it holds on three ticks
        // (2 to 1, 1 to 0, then 0 is removed), and with 0 it holds once.
        sneakModifiers.removeIf(modifier -> modifier.ticksLeft-- <= 0);
    }

    private static final class SneakModifier {
        private final int priority;
        private final boolean sneak;
        private int ticksLeft;

        private SneakModifier(int priority, boolean sneak, int ticksLeft) {
            this.priority = priority;
            this.sneak = sneak;
            this.ticksLeft = ticksLeft;
        }
    }
}
