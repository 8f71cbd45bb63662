// Stand-in for Minecraft's class_636 (the client interaction manager): the current game mode.
package net.minecraft;

public class class_636 {
    public class_1934 gameMode = class_1934.field_9215;

    public class_1934 method_2920() {
        return gameMode;
    }
}
