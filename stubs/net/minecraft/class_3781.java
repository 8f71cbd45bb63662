// Stand-in for Minecraft's class_3781 (a jigsaw pool element of one template): the template's id,
// or the template itself.
package net.minecraft;

import com.mojang.datafixers.util.Either;

public class class_3781 {
    public final Either<class_2960, class_3499> field_24015;

    public class_3781(Either<class_2960, class_3499> template) {
        this.field_24015 = template;
    }
}
