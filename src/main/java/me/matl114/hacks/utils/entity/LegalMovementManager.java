package me.matl114.hacks.utils.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_744;
import net.minecraft.class_746;

/**
 * A client player's movement as the modules change it: each tick, once the keys were read into the
 * input, the modifiers change that input, the highest priority first, before the player moves.
 */
public class LegalMovementManager {
    private static final Comparator<MovementModifier> HIGHEST_FIRST = Comparator.comparingInt(MovementModifier::priority).reversed();
    private final class_746 player;
    private final List<MovementModifier> modifiers = new ArrayList<>();

    public LegalMovementManager(class_746 player) {
        this.player = player;
    }

    public void addMovementModifier(MovementModifier modifier) {
        modifiers.add(modifier);
        modifiers.sort(HIGHEST_FIRST);
    }

    /** Called after the player's input was read for this tick. */
    public void modifyMovement(class_744 input) {
        for (MovementModifier modifier : modifiers) modifier.modifyMovement(player, input);
    }

    /** Changes a player's movement input for one tick. */
    public interface MovementModifier {
        void modifyMovement(class_746 player, class_744 input);

        default int priority() {
            return 0;
        }
    }

    /** Runs the modifier its supplier gives now, so the module behind it can be swapped. */
    public static class DelegateMovementModifier implements MovementModifier {
        private Supplier<MovementModifier> delegate;

        public DelegateMovementModifier(Supplier<MovementModifier> delegate) {
            this.delegate = delegate;
        }

        public void setDelegate(Supplier<MovementModifier> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void modifyMovement(class_746 player, class_744 input) {
            delegate.get().modifyMovement(player, input);
        }

        @Override
        public int priority() {
            return delegate.get().priority();
        }
    }

    /** Modifiers made anew from their factories for each player, run as one, the highest priority first. */
    public static class ModifierPipeline implements MovementModifier {
        private final int priority;
        private final List<Supplier<MovementModifier>> factories = new ArrayList<>();
        private final List<MovementModifier> modifiers = new ArrayList<>();

        public ModifierPipeline(int priority) {
            this.priority = priority;
        }

        public void addMovementModifierFactory(Supplier<MovementModifier> factory) {
            factories.add(factory);
            modifiers.add(factory.get());
            modifiers.sort(HIGHEST_FIRST);
        }

        public void resetForNewPlayer(class_746 player) {
            modifiers.clear();
            for (Supplier<MovementModifier> factory : factories) modifiers.add(factory.get());
            modifiers.sort(HIGHEST_FIRST);
        }

        @Override
        public void modifyMovement(class_746 player, class_744 input) {
            for (MovementModifier modifier : modifiers) modifier.modifyMovement(player, input);
        }

        @Override
        public int priority() {
            return priority;
        }
    }
}
