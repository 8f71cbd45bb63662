// Stand-in for Minecraft's class_2248 (a block): whether it is an opaque full cube, what fluid
// it holds and the properties of its states.
package net.minecraft;

import java.util.List;

public class class_2248 {
    final boolean opaque;
    final class_6862<class_3611> fluidTag;
    private final class_2689 stateManager;
    private final class_2680 defaultState;

    public class_2248(boolean opaque, class_6862<class_3611> fluidTag, class_2769<?>... properties) {
        this.opaque = opaque;
        this.fluidTag = fluidTag;
        this.stateManager = new class_2689(List.of(properties));
        this.defaultState = new class_2680(this);
    }

    public class_2689 method_9595() {
        return stateManager;
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
