// Stand-in for Minecraft's class_3481 (block tags), the two the mod reads: what carvers may replace
// and what features may not.
package net.minecraft;

import java.util.List;

public final class class_3481 {
    public static final class_6862<class_2248> field_38832 = class_6862.of(class_2960.method_60656("overworld_carver_replaceables"),
            List.of(class_2246.field_10340, class_2246.field_10382));
    public static final class_6862<class_2248> field_33757 = class_6862.of(class_2960.method_60656("features_cannot_replace"),
            List.of(class_2246.field_10443, class_2246.field_10034));

    private class_3481() {}
}
