package me.matl114.hooks.impl.baritone;

/** Why Baritone's elytra process lands: at its destination, or early for want of supplies. */
public enum BaritoneLanding {
    NORMAL,
    EMERGENCY
}
