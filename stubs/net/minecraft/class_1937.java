// Stand-in for Minecraft's class_1937 (a world).
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    /** The End's key. */
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("dimension")), class_2960.method_60656("the_end"));
    public abstract boolean method_8608();

    /** Whether the state can stand at the position: its collision shape meets no entity that blocks building. */
    public abstract boolean method_8628(class_2680 state, class_2338 pos, class_3726 context);
}
