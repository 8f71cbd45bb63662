/*
 * Groups registered blocks into families that share a shape key, such as the same stairs across
 * wood types or the same wool across dye colours, and answers lookups against those families.
 * buildData pairs known id paths with shape keys, matches them against class_7923.field_41175
 * entries in the "minecraft" namespace, and stores a block-to-shape map plus a shape-to-blocks
 * map. Holder builds that table once, on the first call to any lookup method, and every later call
 * reads the same unmodifiable result.
 */
package me.matl114.hacks.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class SimilarBlockUtils {
    private SimilarBlockUtils() {
    }

    /**
     * A block is never similar to itself, and a block with no shape key matches nothing. For
     * example, oak_stairs and spruce_stairs both map to "wood:stairs" and match.
     */
    public static boolean isSimilarBlock(class_2248 block1, class_2248 block2) {
        if (block1 == block2) return false;
        String shape = Holder.DATA.blockToShape.get(block1);
        return shape != null && Objects.equals(shape, Holder.DATA.blockToShape.get(block2));
    }

    /**
     * Returns an empty list for unknown blocks or for families with only one member; otherwise the
     * family minus the given block, in table order.
     */
    public static List<class_2248> getSimilarBlocks(class_2248 block) {
        String shape = Holder.DATA.blockToShape.get(block);
        List<class_2248> blocks = shape == null ? null : Holder.DATA.shapeToBlocks.get(shape);
        if (blocks == null || blocks.size() <= 1) return List.of();
        List<class_2248> similars = new ArrayList<>(blocks.size() - 1);
        for (class_2248 similar : blocks) if (similar != block) similars.add(similar);
        return List.copyOf(similars);
    }

    /**
     * Starts from to's method_9564 state and copies the value of each property of from that to's
     * method_9595().method_11659() also contains; other properties keep to's defaults. Returns
     * from unchanged when its method_26204 value is already to.
     */
    public static class_2680 copyProperties(class_2680 from, class_2248 to) {
        if (from.method_26204() == to) return from;
        class_2680 result = to.method_9564();
        for (class_2769<?> property : from.method_28501()) {
            if (to.method_9595().method_11659().contains(property)) result = copyProperty(from, result, property);
        }
        return result;
    }

    /**
     * Binds the wildcard property type to T so that the value read from from and the value written
     * to to share one type.
     */
    private static <T extends Comparable<T>> class_2680 copyProperty(class_2680 from, class_2680 to, class_2769<T> property) {
        return to.method_11657(property, from.method_11654(property));
    }

    // Groups vanilla wood and dye variants under shared shape keys such as "wood:stairs" or "dye:wool".
    private static SimilarBlockData buildData() {
        Map<String, String> pathToShape = new LinkedHashMap<>();
        List<String> woodTypes = List.of(
            "oak", "spruce", "birch", "jungle", "acacia", "cherry", "dark_oak", "pale_oak",
            "mangrove", "bamboo", "crimson", "warped"
        );
        String[] woodSuffixes = new String[] {
            "planks", "stairs", "slab", "fence", "fence_gate", "door", "trapdoor", "pressure_plate",
            "button", "sign", "wall_sign", "hanging_sign", "wall_hanging_sign", "shelf"
        };
        // Index i of this array names the shape key for woodSuffixes[i], so both arrays must keep
        // the same length and order.
        String[] woodShapesMap = new String[] {
            "planks", "stairs", "slab", "fence", "fence_gate", "door", "trapdoor", "pressure_plate",
            "button", "sign", "wall_sign", "hanging_sign", "wall_hanging_sign", "shelf"
        };
        for (String wood : woodTypes) {
            for (int i = 0; i < woodSuffixes.length; i++) {
                addPath(pathToShape, wood + "_" + woodSuffixes[i], "wood:" + woodShapesMap[i]);
            }
            // Bamboo gets log and stripped log entries but no wood or stripped wood entries.
            if (wood.equals("bamboo")) {
                addPath(pathToShape, "bamboo_block", "wood:log");
                addPath(pathToShape, "stripped_bamboo_block", "wood:stripped_log");
            } else if (wood.equals("crimson") || wood.equals("warped")) {
                addPath(pathToShape, wood + "_stem", "wood:log");
                addPath(pathToShape, wood + "_hyphae", "wood:wood");
                addPath(pathToShape, "stripped_" + wood + "_stem", "wood:stripped_log");
                addPath(pathToShape, "stripped_" + wood + "_hyphae", "wood:stripped_wood");
            } else {
                addPath(pathToShape, wood + "_log", "wood:log");
                addPath(pathToShape, wood + "_wood", "wood:wood");
                addPath(pathToShape, "stripped_" + wood + "_log", "wood:stripped_log");
                addPath(pathToShape, "stripped_" + wood + "_wood", "wood:stripped_wood");
            }
        }

        List<String> dyes = List.of(
            "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"
        );
        String[] dyeSuffixes = new String[] {
            "wool", "carpet", "terracotta", "glazed_terracotta", "concrete", "concrete_powder",
            "stained_glass", "stained_glass_pane", "shulker_box", "bed", "candle", "banner", "wall_banner"
        };
        for (String dye : dyes) {
            for (String suffix : dyeSuffixes) {
                addPath(pathToShape, dye + "_" + suffix, "dye:" + suffix);
            }
        }
        // These are added after the dye loop, so within each family they come after all sixteen
        // colours.
        addPath(pathToShape, "glass", "dye:stained_glass");
        addPath(pathToShape, "glass_pane", "dye:stained_glass_pane");
        addPath(pathToShape, "terracotta", "dye:terracotta");
        addPath(pathToShape, "shulker_box", "dye:shulker_box");
        addPath(pathToShape, "candle", "dye:candle");

        Map<class_2248, String> blockToShape = new LinkedHashMap<>();
        Map<String, class_2248> pathToBlock = new HashMap<>();
        // The table reflects only what this registry holds when Holder is first loaded; paths with
        // no registered block are dropped, and a shape key with no blocks gets no entry.
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (!id.method_12836().equals("minecraft")) continue;
            String shape = pathToShape.get(id.method_12832());
            if (shape != null) {
                blockToShape.put(block, shape);
                pathToBlock.put(id.method_12832(), block);
            }
        }
        Map<String, List<class_2248>> mutableShapeToBlocks = new LinkedHashMap<>();
        // Iterating pathToShape rather than the registry keeps each family in insertion order, for
        // example oak, spruce, birch, and so on for wood.
        for (Map.Entry<String, String> entry : pathToShape.entrySet()) {
            class_2248 block = pathToBlock.get(entry.getKey());
            if (block != null) mutableShapeToBlocks.computeIfAbsent(entry.getValue(), shape -> new ArrayList<>()).add(block);
        }
        Map<String, List<class_2248>> shapeToBlocks = new LinkedHashMap<>();
        mutableShapeToBlocks.forEach((shape, blocks) -> shapeToBlocks.put(shape, List.copyOf(blocks)));
        return new SimilarBlockData(
            Collections.unmodifiableMap(blockToShape),
            Collections.unmodifiableMap(shapeToBlocks)
        );
    }

    /**
     * A repeated path overwrites its earlier shape key, so the last call wins.
     */
    private static void addPath(Map<String, String> pathToShape, String path, String shape) {
        pathToShape.put(path, shape);
    }

    private static final class Holder {
        /**
         * Built lazily when Holder is first touched; class initialisation runs this once, even
         * with concurrent callers.
         */
        private static final SimilarBlockData DATA = buildData();
    }

    private static final class SimilarBlockData {
        private final Map<class_2248, String> blockToShape;
        private final Map<String, List<class_2248>> shapeToBlocks;

        private SimilarBlockData(Map<class_2248, String> blockToShape, Map<String, List<class_2248>> shapeToBlocks) {
            this.blockToShape = blockToShape;
            this.shapeToBlocks = shapeToBlocks;
        }
    }
}
