// Stand-in for Minecraft's class_327 (the text renderer): every character is 6 pixels wide and a
// line 9 pixels high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
