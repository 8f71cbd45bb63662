// Stand-in for Minecraft's class_3288 (a resource pack profile): its info, how to open it, its
// metadata and its place in the pack list.
package net.minecraft;

import java.util.List;

public class class_3288 {
    private final class_9224 info;
    private final class_7680 factory;
    private final class_7679 metadata;
    private final class_9225 position;

    public class_3288(class_9224 info, class_7680 factory, class_7679 metadata, class_9225 position) {
        this.info = info;
        this.factory = factory;
        this.metadata = metadata;
        this.position = position;
    }

    public class_9224 method_56926() {
        return info;
    }

    public class_9225 position() {
        return position;
    }

    public class_3262 method_14458() {
        return factory.method_52425(info, metadata);
    }

    public enum class_3289 {
        field_14281, field_14280
    }

    public interface class_7680 {
        class_3262 method_52424(class_9224 info);

        class_3262 method_52425(class_9224 info, class_7679 metadata);
    }

    public record class_7679(class_2561 description, class_3281 compatibility, class_7699 features, List<String> overlays) {
    }
}
