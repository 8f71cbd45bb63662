// Stand-in for Minecraft's class_3499 (a structure template): its size and where its chests stand;
// the stand-in keeps no other blocks.
package net.minecraft;

import java.util.List;

public class class_3499 {
    private final class_2382 size;
    private final List<class_2382> chests;

    public class_3499(class_2382 size, List<class_2382> chests) {
        this.size = size;
        this.chests = chests;
    }

    public class_2382 method_15160() {
        return size;
    }

    /** The template's blocks of the kind, placed at the position with the placement's rotation. */
    public List<class_3501> method_16445(class_2338 pos, class_3492 placement, class_2248 block) {
        if (block != class_2246.field_10034) return List.of();
        return chests.stream().map(chest -> {
            int[] turned = placement.method_15113().rotate(chest.method_10263(), chest.method_10260());
            return new class_3501(new class_2338(pos.method_10263() + turned[0], pos.method_10264() + chest.method_10264(), pos.method_10260() + turned[1]),
                    block.method_9564(), null);
        }).toList();
    }

    /** One block of a placed template. */
    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }
}
