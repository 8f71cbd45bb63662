/*
 * Checks that Entity_v1_21_4.serializeNBT writes an entity's type id and y into a fresh compound
 * on each call.
 */
package me.matl114.versioned.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1297;
import net.minecraft.class_1299;

class Entity_v1_21_4Test {
    @Test
    void eachCallWritesTheEntityIntoANewCompound() {
        var entity = new class_1297(class_1299.field_6097);
        entity.y = 70;
        var versioned = new Entity_v1_21_4();
        var first = versioned.serializeNBT(entity);
        assertEquals("minecraft:player", first.method_10558("id"));
        assertEquals(70, first.method_10574("y"));
        // y changes between the two calls, so a compound shared between the calls would show 80 in
        // first.
        entity.y = 80;
        assertNotSame(first, versioned.serializeNBT(entity));
        assertEquals(70, first.method_10574("y"), "an earlier compound keeps what it had");
    }
}
