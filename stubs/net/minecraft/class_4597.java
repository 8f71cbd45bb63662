// Stand-in for Minecraft's class_4597 (a vertex consumer provider) and its immediate form, which
// hands out one buffer a layer; nothing is drawn from them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new HashMap<>();

        public class_4598() {
        }

        public class_4598(Object allocator, Map<class_1921, ?> layerBuffers) {
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, key -> new class_287(key.method_23033(), null));
        }

        public void method_22993() {
            buffers.clear();
        }

        public void method_22994(class_1921 layer) {
            buffers.remove(layer);
        }
    }
}
