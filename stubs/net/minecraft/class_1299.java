// Stand-in for Minecraft's class_1299 (an entity type) with its spawn group, registered in
// class_7923.field_41177.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_746> field_6097 = register("player", class_1311.field_17715);
    public static final class_1299<class_1542> field_6052 = register("item", class_1311.field_17715);
    /**
     * Only the name and spawn group are kept; Minecraft's entity types also hold dimensions and
     * more.
     */
    private final class_1311 spawnGroup;
    private final String name;

    private class_1299(String name, class_1311 spawnGroup) {
        this.name = name;
        this.spawnGroup = spawnGroup;
    }

    public static <T extends class_1297> class_1299<T> register(String name) {
        return register(name, class_1311.field_17715);
    }

    public static <T extends class_1297> class_1299<T> register(String name, class_1311 spawnGroup) {
        return class_7923.field_41177.register(class_2960.method_60654(name), new class_1299<>(name, spawnGroup));
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public class_2561 method_5897() {
        return class_2561.method_43471("entity.minecraft." + name);
    }
}
