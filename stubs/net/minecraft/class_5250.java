// Stand-in for Minecraft's class_5250 (a mutable text): its string and its formatting.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    public class_124 formatting;
    public class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }
}
