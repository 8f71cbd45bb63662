package me.matl114.events;

import net.minecraft.class_2596;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_746;

/**
 * The client's event points. MainPlugin posts the tick, connection and world points from Fabric's
 * events, and the respawn point after a respawn packet; the packet and screen points are posted by the mixins. A cancelled packet event drops
 * the packet.
 */
public final class Listener {
    private static final EventPoint<Void> PRE_TICK = new EventPoint<>();
    private static final EventPoint<Void> PRE_HANDLE_INPUT_EVENTS = new EventPoint<>();
    private static final EventPoint<class_746> POST_GAME_TICK = new EventPoint<>();
    private static final EventPoint<class_437> POST_INITIALIZE_SCREEN = new EventPoint<>();

    private static final EventPoint<class_2596<?>> PACKET = new EventPoint<>();
    private static final EventPoint<class_2596<?>> PACKET_POST_HANDLE = new EventPoint<>();
    private static final EventPoint<class_465<?>> POST_OPEN_HANDLED_SCREEN = new EventPoint<>();
    private static final EventPoint<Void> GAME_JOIN = new EventPoint<>();
    private static final EventPoint<Void> SERVER_LEAVE = new EventPoint<>();
    private static final EventPoint<Void> WORLD_SWITCH = new EventPoint<>();
    private static final EventPoint<class_746> PLAYER_INIT = new EventPoint<>();
    private static final EventPoint<Void> PLAYER_RESPAWN = new EventPoint<>();

    private Listener() {}

    /** Every packet the client receives or sends, before it is handled or sent. */
    public static EventPoint<class_2596<?>> getPacketPoint() {
        return PACKET;
    }

    /** Every received packet, after the client handled it. */
    public static EventPoint<class_2596<?>> getPacketPostHandlePoint() {
        return PACKET_POST_HANDLE;
    }

    /** A handled screen, after it was opened. */
    public static EventPoint<class_465<?>> getPostOpenHandledScreen() {
        return POST_OPEN_HANDLED_SCREEN;
    }

    public static EventPoint<Void> getGameJoinPoint() {
        return GAME_JOIN;
    }

    public static EventPoint<Void> getServerLeavePoint() {
        return SERVER_LEAVE;
    }

    public static EventPoint<Void> getWorldSwitchPoint() {
        return WORLD_SWITCH;
    }

    /** A client player, once it was made; posted by ClientPlayerEntityMixin. */
    public static EventPoint<class_746> getPlayerInitConfiguration() {
        return PLAYER_INIT;
    }

    /** The player respawned: the client handled a respawn packet. */
    public static EventPoint<Void> getPlayerRespawnPoint() {
        return PLAYER_RESPAWN;
    }

    public static EventPoint<Void> getPreTick() {
        return PRE_TICK;
    }

    /** The end of a client tick, with the player. */
    public static EventPoint<class_746> getPostGameTick() {
        return POST_GAME_TICK;
    }

    /** A screen built its elements (again), with the screen. */
    public static EventPoint<class_437> getPostInitializeScreen() {
        return POST_INITIALIZE_SCREEN;
    }

    public static EventPoint<Void> getPreHandleInputEvents() {
        return PRE_HANDLE_INPUT_EVENTS;
    }
}
