// Stand-in for Minecraft's class_1144 (the sound manager): the sound files it knows, and the sounds
// playing; a sound plays when its set gives an entry whose id or file is known.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1144 {
    public final Map<class_2960, class_3298> field_40576 = new HashMap<>();
    public final class_1140 field_5590 = new class_1140(field_40576);

    public void method_4873(class_1113 sound) {
        class_1146 set = sound.method_4783(this);
        class_1111 entry = set == null ? null : set.method_4887(class_1113.method_43221());
        if (entry != null && (field_40576.containsKey(entry.method_4766()) || field_40576.containsKey(entry.method_4767()))) {
            field_5590.field_18950.put(sound, new class_4235.class_4236());
        }
    }

    public void method_4870(class_1113 sound) {
        field_5590.field_18950.remove(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return field_5590.field_18950.containsKey(sound);
    }
}
