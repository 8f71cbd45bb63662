// Stand-in for Minecraft's class_2689 (a block's state manager): the properties its states carry.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_2689 {
    private final List<class_2769<?>> properties;

    class_2689(List<class_2769<?>> properties) {
        this.properties = properties;
    }

    public Collection<class_2769<?>> method_11659() {
        return properties;
    }
}
