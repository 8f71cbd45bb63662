// Stand-in for Minecraft's class_1728 (the merchant screen handler): the chosen trade.
package net.minecraft;

public class class_1728 extends class_1703 {
    public int recipeIndex;

    public class_1728(int syncId) {
        super(null, syncId);
    }

    public void method_7650(int index) {
        recipeIndex = index;
    }
}
