// Stand-in for Minecraft's class_7202 (the world's pending block update manager): the sequence
// number of the client's last sequenced action.
package net.minecraft;

public class class_7202 {
    public int field_37954;

    /** Starts a new sequenced action: its number is the new sequence. */
    public class_7202 method_41942() {
        field_37954++;
        return this;
    }
}
