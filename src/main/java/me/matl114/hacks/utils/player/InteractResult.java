/*
 * Outcome of an interaction attempt, where success splits into finished now and accepted but
 * finishing later.
 */
package me.matl114.hacks.utils.player;

public enum InteractResult {
    SUCCESS,
    PENDING_SUCCESS,
    OUT_OF_RANGE,
    ROTATION_CONFLICT,
    UNREACHABLE_STATE;
    /**
     * PENDING_SUCCESS counts as success here but not as finished.
     */
    public boolean isSuccess(){
        return this== SUCCESS || this==PENDING_SUCCESS;
    }
    public boolean isDelayedFinish(){
        return this== PENDING_SUCCESS;
    }
    public boolean isFinished(){
        return this== SUCCESS;
    }
}
