// Stand-in for Minecraft's class_5284 (a dimension's chunk generator settings): the End's and the
// overworld's keys, and the overworld's shape (y -64 to 320, cells 4 across and 8 up), stone,
// water and sea level 63.
package net.minecraft;

public class class_5284 {
    public static final class_5321<class_5284> field_26358 = class_5321.method_29179(class_7924.field_41243, class_2960.method_60656("end"));
    public static final class_5321<class_5284> field_26355 = class_5321.method_29179(class_7924.field_41243, class_2960.method_60656("overworld"));

    public class_5309 comp_474() {
        return new class_5309(-64, 384, 1, 2);
    }

    public class_2680 comp_475() {
        return class_2246.field_10340.method_9564();
    }

    public class_2680 comp_476() {
        return class_2246.field_10382.method_9564();
    }

    public Object comp_478() {
        return null;
    }

    public int comp_479() {
        return 63;
    }
}
