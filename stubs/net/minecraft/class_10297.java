// Stand-in for Minecraft's class_10297 (a recipe in the client's recipe book): its id, display and
// the ingredients that craft it.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_10297(class_10298 comp_3262, class_10295 comp_3263, Optional<List<class_1856>> comp_3266) {
}
