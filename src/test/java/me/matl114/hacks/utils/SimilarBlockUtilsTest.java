/*
 * Checks SimilarBlockUtils against the block registry: which blocks count as variants of one
 * shape, the order their variants are listed in, and how a block state's properties carry over to
 * another block.
 */
package me.matl114.hacks.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class SimilarBlockUtilsTest {
    static class_2248 block(String id) {
        // Touching this static field initialises its class, so the blocks it holds exist before
        // the registry lookup.
        assertNotNull(class_2246.field_10340);
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }

    @Test
    void groupsVariantsOfOneShapeInTableOrder() {
        assertTrue(SimilarBlockUtils.isSimilarBlock(block("oak_stairs"), block("spruce_stairs")));
        // A block is not similar to itself, and stairs and slabs are different shapes.
        assertFalse(SimilarBlockUtils.isSimilarBlock(block("oak_stairs"), block("oak_stairs")));
        assertFalse(SimilarBlockUtils.isSimilarBlock(block("oak_stairs"), block("oak_slab")));
        // Oak stairs list spruce then birch stairs, itself left out, in the table's order.
        assertEquals(List.of(block("spruce_stairs"), block("birch_stairs")), SimilarBlockUtils.getSimilarBlocks(block("oak_stairs")));
        assertEquals(List.of(block("white_stained_glass")), SimilarBlockUtils.getSimilarBlocks(block("glass")));
        // An id in another namespace, and stone, have no variants.
        assertEquals(List.of(), SimilarBlockUtils.getSimilarBlocks(block("example:oak_stairs")));
        assertEquals(List.of(), SimilarBlockUtils.getSimilarBlocks(block("stone")));
    }

    @Test
    void copiesOnlyPropertiesTheTargetHas() {
        class_2680 stairs = block("oak_stairs").method_9564();
        List<class_2769<?>> props = List.copyOf(stairs.method_28501());
        // Properties are picked by position in the state's property set: index 1 is used as half
        // and index 0 as facing.
        @SuppressWarnings("unchecked") class_2769<String> half = (class_2769<String>) props.get(1);
        @SuppressWarnings("unchecked") class_2769<String> facing = (class_2769<String>) props.get(0);
        class_2680 from = stairs.method_11657(half, "top").method_11657(facing, "east");
        // The slab keeps only the properties it also has, so top survives while the stairs' facing
        // has nowhere to go.
        class_2680 slab = SimilarBlockUtils.copyProperties(from, block("oak_slab"));
        assertEquals(block("oak_slab"), slab.method_26204());
        assertEquals("top", slab.method_11654(half));
        // When the target is the source's own block, the same state object comes back.
        assertSame(from, SimilarBlockUtils.copyProperties(from, block("oak_stairs")));
    }
}
