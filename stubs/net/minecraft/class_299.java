// Stand-in for Minecraft's class_299 (the client's recipe book): its recipes by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_299 {
    public final Map<class_10298, class_10297> field_54810 = new HashMap<>();
}
