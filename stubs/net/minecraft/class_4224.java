// Stand-in for Minecraft's class_4224 (an audio source): paused or playing.
package net.minecraft;

public class class_4224 {
    public boolean paused;

    public void method_19653() {
        paused = true;
    }

    public void method_19654() {
        paused = false;
    }
}
