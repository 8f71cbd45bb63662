// Stand-in for Minecraft's class_2627 (a shulker box's block entity).
package net.minecraft;

public class class_2627 extends class_2586 {
    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
