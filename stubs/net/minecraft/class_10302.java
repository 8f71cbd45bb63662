// Stand-in for Minecraft's class_10302 (what a recipe display shows in one slot): the stacks it
// stands for, of which the first is shown. class_10302.Stacks holds them as they are.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public interface class_10302 {
    Stream<class_1799> method_64738(class_10352 context);

    default class_1799 method_64742(class_10352 context) {
        return method_64738(context).findFirst().orElse(class_1799.field_8037);
    }

    record Stacks(List<class_1799> stacks) implements class_10302 {
        @Override
        public Stream<class_1799> method_64738(class_10352 context) {
            return stacks.stream();
        }
    }
}
