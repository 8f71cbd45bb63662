// Stand-in for Minecraft's class_3726 (a shape context): the entity a collision shape is asked
// for; the stand-in's shapes do not depend on it.
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16195(class_1297 entity) {
        return new class_3726() {};
    }
}
