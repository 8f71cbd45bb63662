package me.matl114.accessors.events;

import me.matl114.hacks.utils.entity.LegalMovementManager;

import net.minecraft.class_746;

/** What the mod keeps on each client player; ClientPlayerEntityMixin gives it. */
public interface ClientPlayerEntityAccess {
    static ClientPlayerEntityAccess of(class_746 player) {
        return (ClientPlayerEntityAccess) player;
    }

    LegalMovementManager getLegalMovementManager();
}
