// Stand-in for Minecraft's class_3492 (how a structure template is placed), only its rotation.
package net.minecraft;

public class class_3492 {
    private class_2470 rotation = class_2470.field_11467;

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_2470 method_15113() {
        return rotation;
    }
}
