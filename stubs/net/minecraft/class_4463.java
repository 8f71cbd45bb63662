// Stand-in for Minecraft's class_4463 (the server's answer to the client's sequenced actions up to
// a sequence number).
package net.minecraft;

public class class_4463 implements class_2596<Object> {
    private final int sequence;

    public class_4463(int sequence) {
        this.sequence = sequence;
    }

    public int method_41863() {
        return sequence;
    }
}
