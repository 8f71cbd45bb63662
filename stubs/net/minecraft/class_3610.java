// Stand-in for Minecraft's class_3610 (a fluid state): its tag and the block state it sits in.
package net.minecraft;

public class class_3610 {
    private final class_2680 blockState;
    private final class_6862<class_3611> tag;

    class_3610(class_2680 blockState, class_6862<class_3611> tag) {
        this.blockState = blockState;
        this.tag = tag;
    }

    public boolean method_15767(class_6862<class_3611> other) {
        return tag != null && tag == other;
    }

    public class_2680 method_15759() {
        return blockState;
    }
}
