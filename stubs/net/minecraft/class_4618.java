// Stand-in for Minecraft's class_4618 (the outline vertex consumer provider); nothing is drawn here.
package net.minecraft;

public class class_4618 {
    public void method_23285() {
    }
}
