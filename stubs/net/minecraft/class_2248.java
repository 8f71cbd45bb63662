// Stand-in for Minecraft's class_2248 (a block): whether it is an opaque full cube, what fluid
// it holds, the properties of its states and the item that places it.
package net.minecraft;

import java.util.List;

public class class_2248 {
    final boolean opaque;
    final class_6862<class_3611> fluidTag;
    private final class_2689 stateManager;
    private final class_2680 defaultState;
    class_1792 item;
    /** Whether using this block opens a screen. */
    boolean screen;

    /** The ids of every block state, for paletted containers. */
    public static final Object field_10651 = new Object();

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

    public class_1792 method_8389() {
        // the block items link themselves to their blocks when the items are made
        if (item == null) java.util.Objects.requireNonNull(class_1802.field_8162);
        return item == null ? class_1802.field_8162 : item;
    }

    /** The state this block takes when placed where the context says. */
    public class_2680 method_9605(class_1750 context) {
        return defaultState;
    }
}
