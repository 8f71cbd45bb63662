package me.matl114.hacks.utils.enums;

import me.matl114.managers.config.ConfigEnum;

/**
 * How an item is brought to the hand for a moment. HOT_BAR_ONLY only selects a hotbar slot;
 * SWAP_SLOT also swaps an inventory slot into the hand by a click, and back afterwards.
 */
public enum GhostHandMode implements ConfigEnum {
    HOT_BAR_ONLY,
    SWAP_SLOT;

    @Override
    public String getConfigEnumType() {
        return "ghost_hand_mode";
    }
}
