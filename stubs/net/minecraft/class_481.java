// Stand-in for Minecraft's class_481 (the creative inventory screen).
package net.minecraft;

public class class_481 extends class_465<class_1703> {
    public class_481(class_746 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43470("Creative"));
    }
}
