package me.matl114.hacks.utils.interact;

import net.minecraft.class_1799;

/** One interaction an InteractionQueue runs, with the item it wants in hand. */
public interface InteractRequest {
    /** Asked each tick at the head of the queue; hasItem tells whether a fitting item was found. */
    TaskAction tickTask(InteractionQueue queue, boolean hasItem);

    /** How well the stack fits this interaction, higher is better; null if it does not fit. */
    Double itemScore(InteractionQueue queue, class_1799 stack);

    /** Called once the interaction went out. */
    void successCallback(InteractionQueue queue);
}
