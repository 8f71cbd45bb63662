/*
 * Exercises the screen that picks entity groups, included types and excluded types: it clicks rows
 * and a group button at fixed pixel positions, filters by typing, and checks the triplet handed to
 * the callback on confirm. Three entity types are registered once for the class, two monsters and
 * a cow of another group, so the screen has rows to list.
 */
package me.matl114.gui.presets.choices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import me.matl114.gui.interfaces.ElementFactory;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_310;
import net.minecraft.class_332;

import oshi.util.tuples.Triplet;

class EntityTypeEntrySetScreenTest {
    static final class_1299<class_1297> ZOMBIE = class_1299.register("zombie", class_1311.field_6302);
    static final class_1299<class_1297> SKELETON = class_1299.register("skeleton", class_1311.field_6302);
    static final class_1299<class_1297> COW = class_1299.register("cow", class_1311.field_6294);

    @Test
    void picksGroupsAndTypesAndFiltersThem() {
        var client = new class_310();
        // A one-slot array lets the callback lambda store the picked triplet, since a lambda
        // captures only effectively final locals.
        Triplet<Set<class_1311>, Set<class_1299<?>>, Set<class_1299<?>>>[] result = new Triplet[1];
        // Starts with the cow as an included type and no groups or excluded types.
        var screen = new EntityTypeEntrySetScreen(new Triplet<>(Set.of(), Set.of(COW), Set.of()),
            picked -> result[0] = picked, ElementFactory.DEFAULT);
        client.method_1507(screen);
        // The content sits at (93, 30): the filter field, then the sections from y 54.
        assertTrue(screen.method_25402(143, 76, 0), "the zombie row");
        // With the monster group picked, the zombie's next click turns it into an exclusion from
        // that group instead of a plain pick.
        assertTrue(screen.method_25402(98, 59, 0), "the monster group button");
        assertTrue(screen.method_25402(143, 76, 0), "the zombie row again, now excluded from its group");

        assertTrue(screen.method_25402(103, 35, 0), "the filter field");
        for (char chr : "skel".toCharArray()) screen.method_25400(chr, 0);
        var draws = new class_332();
        screen.method_25394(draws, 0, 0, 0);
        // Only draws carrying text are kept; rows show the types' translation keys.
        var texts = draws.draws.stream().map(draw -> draw.text()).filter(text -> text != null).toList();
        assertTrue(texts.contains("entity.minecraft.skeleton"));
        assertTrue(!texts.contains("entity.minecraft.zombie") && !texts.contains("entity.minecraft.cow"), texts.toString());

        assertTrue(screen.method_25402(150, 207, 0), "confirm");
        // The triplet holds groups, included types and excluded types, in that order.
        assertEquals(Set.of(class_1311.field_6302), result[0].getA());
        assertEquals(Set.of(COW), result[0].getB());
        assertEquals(Set.of(ZOMBIE), result[0].getC());
        // Confirming closes the screen; nothing was open beneath it, so none is current.
        assertNull(client.field_1755);
    }
}
