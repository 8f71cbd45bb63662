// Stand-in for Minecraft's class_327 (the text renderer): every character is 6 pixels wide and a
// line 9 pixels high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    private final class_5225 textHandler = new class_5225(this);

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public class_5225 method_27527() {
        return textHandler;
    }

    /** The longest start of text that fits in width pixels. */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width) / 6));
    }
}
