// Stand-in for Minecraft's class_291 (an uploaded vertex buffer): it keeps the built vertices,
// and a draw with a layer goes to the buffer renderer's record.
package net.minecraft;

import java.util.function.Consumer;

public class class_291 implements AutoCloseable {
    private class_9801 buffer;

    private class_291(class_9801 buffer) {
        this.buffer = buffer;
    }

    public static class_291 method_65175(class_293.class_5596 mode, class_293 format, Consumer<class_4588> vertices) {
        class_287 builder = new class_287(mode, format);
        vertices.accept(builder);
        return new class_291(builder.method_60800());
    }

    public void method_65176(class_1921 layer) {
        if (buffer == null) throw new IllegalStateException("closed vertex buffer");
        layer.startDrawing();
        class_286.method_43433(buffer);
    }

    @Override
    public void close() {
        buffer = null;
    }
}
