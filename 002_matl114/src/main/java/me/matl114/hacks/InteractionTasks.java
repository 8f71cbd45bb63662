package me.matl114.hacks;

import java.util.function.Predicate;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.interact.SequencedActionManager;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;

/** The interaction modules. */
public class InteractionTasks extends ModuleGroup {
    private static InteractionTasks instance;
    private final SequencedActionManager sequencedActionManager;

    public InteractionTasks() {
        super("interaction");
        instance = this;
        sequencedActionManager = add(new SequencedActionManager());
    }

    /**
     * The block a screen opening now belongs to: the one the client last used an item on, if it
     * is of the kind the predicate accepts; else null.
     */
    public static class_2338 predictBlockScreenFrom(Predicate<class_2248> block) {
        var last = instance.sequencedActionManager.lastBlockPlace;
        class_638 world = class_310.method_1551().field_1687;
        if (last == null || world == null) return null;
        class_2338 pos = last.val().hitResult().method_17777();
        return block.test(world.method_8320(pos).method_26204()) ? pos : null;
    }
}
