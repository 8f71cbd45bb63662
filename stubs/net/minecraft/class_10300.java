// Stand-in for Minecraft's class_10300 (a shapeless crafting recipe's display): its ingredient
// slots, its result and its crafting station.
package net.minecraft;

import java.util.List;

public record class_10300(List<class_10302> comp_3270, class_10302 comp_3258, class_10302 comp_3259) implements class_10295 {
}
