// Stand-in for Minecraft's class_465 (a handled screen): a screen over a screen handler.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    private final T handler;

    public class_465(T handler) {
        this.handler = handler;
    }

    public T method_17577() {
        return handler;
    }
}
