// Stand-in for Minecraft's class_2248 (a block): whether it is an opaque full cube and what fluid
// it holds.
package net.minecraft;

public class class_2248 {
    final boolean opaque;
    final class_6862<class_3611> fluidTag;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean opaque, class_6862<class_3611> fluidTag) {
        this.opaque = opaque;
        this.fluidTag = fluidTag;
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
