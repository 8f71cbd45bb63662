// Stand-in for Minecraft's class_3443 (a piece of a structure): its box and rotation, and what it
// writes when saved.
package net.minecraft;

public abstract class class_3443 {
    public abstract class_3341 method_14935();

    public abstract class_2470 method_16888();

    public abstract class_2487 method_14946(class_6625 context);
}
