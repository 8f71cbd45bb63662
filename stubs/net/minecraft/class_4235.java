// Stand-in for Minecraft's class_4235 (a sound channel).
package net.minecraft;

import java.util.function.Consumer;

public class class_4235 {
    /** The source one playing sound holds. */
    public static class class_4236 {
        final class_4224 source = new class_4224();

        public void method_19735(Consumer<class_4224> action) {
            action.accept(source);
        }
    }
}
