// Stand-in for Minecraft's class_1750 (where a block item would place its block): the block hit,
// or the block beside it on the hit side when the hit one cannot be replaced.
package net.minecraft;

public class class_1750 {
    private final class_1937 world;
    private final class_3965 hit;
    private final class_2338 pos;

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.hit = hit;
        this.pos = replaceable(hit.method_17777()) ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    private boolean replaceable(class_2338 at) {
        return ((class_638) world).method_8320(at).method_45474();
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_2350 method_8038() {
        return hit.method_17780();
    }

    public boolean method_7716() {
        class_638 at = (class_638) world;
        return replaceable(pos) && pos.method_10264() >= at.method_32891() && pos.method_10264() < at.method_32891() + at.method_32890();
    }
}
