package me.matl114.events.impl;

import net.minecraft.class_1268;
import net.minecraft.class_3965;

/** An item used on a block, as the client sent it. */
public record UseItemOnBlock(class_1268 hand, class_3965 hitResult) {
}
