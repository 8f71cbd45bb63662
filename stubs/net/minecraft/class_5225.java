// Stand-in for Minecraft's class_5225 (the text handler): wraps text into lines no wider than a
// width, breaking at a newline, else after the last space that fits, else inside the word.
package net.minecraft;

public class class_5225 {
    @FunctionalInterface
    public interface class_5229 {
        void accept(class_2583 style, int start, int end);
    }

    private final class_327 textRenderer;

    class_5225(class_327 textRenderer) {
        this.textRenderer = textRenderer;
    }

    public void method_27485(String text, int maxWidth, class_2583 style, boolean retainTrailingWordSplit, class_5229 consumer) {
        int start = 0;
        while (start < text.length()) {
            int newline = text.indexOf('\n', start);
            int lineEnd = newline < 0 ? text.length() : newline;
            int fit = start + textRenderer.method_27523(text.substring(start, lineEnd), maxWidth).length();
            if (fit >= lineEnd) {
                consumer.accept(style, start, lineEnd);
                start = newline < 0 ? lineEnd : lineEnd + 1;
                continue;
            }
            int space = text.lastIndexOf(' ', fit);
            int end = space > start ? space + 1 : Math.max(fit, start + 1);
            consumer.accept(style, start, end);
            start = end;
        }
    }
}
