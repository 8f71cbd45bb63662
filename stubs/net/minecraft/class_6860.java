// Stand-in for Minecraft's class_6860 (a resource manager that is closed when done with).
package net.minecraft;

import java.util.List;

public class class_6860 extends class_3300 implements AutoCloseable {
    public class_6860(List<class_3262> packs) {
        super(packs);
    }

    @Override
    public void close() {
    }
}
