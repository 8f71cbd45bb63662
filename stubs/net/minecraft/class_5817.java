// Stand-in for Minecraft's class_5817 (what structures add to terrain density); the stand-in adds nothing.
package net.minecraft;

import java.util.Iterator;

public class class_5817 {
    public class_5817(Iterator<?> pieces, Iterator<?> junctions) {
    }
}
