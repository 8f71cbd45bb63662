package me.matl114.hacks.utils.enums;

import me.matl114.managers.config.ConfigEnum;

/**
 * How the client uses blocks. DIRECT sends each use at once, facing wherever the player faces.
 * ROTATE turns the player towards the hit first, as a server that checks where the player looks
 * expects; the use goes out next tick, after the turn was sent, so only one turn a tick.
 */
public enum LegalInteractMode implements ConfigEnum {
    DIRECT(false, true),
    ROTATE(true, false);

    private final boolean legal;
    private final boolean multiRotPlace;

    LegalInteractMode(boolean legal, boolean multiRotPlace) {
        this.legal = legal;
        this.multiRotPlace = multiRotPlace;
    }

    /** Whether the player faces what it uses. */
    public boolean isLegal() {
        return legal;
    }

    /** Whether uses facing different ways can go out in one tick, each at once. */
    public boolean canMultiRotPlace() {
        return multiRotPlace;
    }

    @Override
    public String getConfigEnumType() {
        return "legal_interact_mode";
    }
}
