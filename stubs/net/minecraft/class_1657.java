// Stand-in for Minecraft's class_1657 (a player): how far it reaches blocks, whether it sneaks, glides or
// stands on the ground, the hand it swings.
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    protected class_1657(class_1299<?> type) {
        super(type);
    }

    /** Whether the player is crouched; the client player is while its input holds sneak. */
    public boolean method_21823() {
        return false;
    }

    public boolean gliding;
    public boolean onGround = true;

    public boolean method_6128() {
        return gliding;
    }

    public boolean method_24828() {
        return onGround;
    }

    /** The hand last swung. */
    public class_1268 swungHand;

    public void method_6104(class_1268 hand) {
        swungHand = hand;
    }

    public double method_58149() {
        return 4.5;
    }
}
