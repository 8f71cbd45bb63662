// Stand-in for Minecraft's class_1146 (a weighted sound set): its entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1146 {
    private final class_2960 id;
    private final List<class_1111> sounds = new ArrayList<>();

    public class_1146(class_2960 id, String subtitle) {
        this.id = id;
    }

    public void method_4885(class_1111 sound) {
        sounds.add(sound);
    }

    public class_1111 method_4887(class_5819 random) {
        // Picks an entry uniformly, while Minecraft weights each entry by its weight.
        return sounds.isEmpty() ? null : sounds.get(random.method_43048(sounds.size())).method_4765(random);
    }
}
