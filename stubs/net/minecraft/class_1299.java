// Stand-in for Minecraft's class_1299 (an entity type), registered in class_7923.field_41177.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_746> field_6097 = register("player");

    public static <T extends class_1297> class_1299<T> register(String name) {
        return class_7923.field_41177.register(class_2960.method_60654(name), new class_1299<>());
    }
}
