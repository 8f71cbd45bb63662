// Stand-in for Minecraft's class_3965 (a hit on a block): the point hit, the block and its side.
package net.minecraft;

public class class_3965 {
    private final class_243 point;
    private final class_2350 side;
    private final class_2338 pos;

    public class_3965(class_243 point, class_2350 side, class_2338 pos, boolean insideBlock) {
        this.point = point;
        this.side = side;
        this.pos = pos;
    }

    public class_243 method_17784() {
        return point;
    }

    public class_2338 method_17777() {
        return pos;
    }

    public class_2350 method_17780() {
        return side;
    }
}
