// Stand-in for Minecraft's class_2586 (a block entity) at its position with its state.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;
    private final class_2680 state;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    public class_2680 method_11010() {
        return state;
    }

    public class_2338 method_11016() {
        return pos;
    }
}
