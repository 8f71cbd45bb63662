/*
 * Tests LocalPathPlanner on a 13 by 13 stone floor at y 63, covering x and z from -6 to 6. Plans
 * start on the floor at y 64, aim at block-centred targets and are read back through pathLength,
 * pathX, pathY and pathMove. A one-block step forces a JUMP, and a four-block wall leaves the far
 * side unreached although it is standable. The goal classes decide whether a position is reached,
 * by block column or by distance.
 */
package me.matl114.hacks.utils.move;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import me.matl114.hacks.utils.move.goal.GoalNear;
import me.matl114.hacks.utils.move.goal.GoalXZ;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_638;

class LocalPathPlannerTest {
    class_638 world;
    final LocalPathPlanner planner = new LocalPathPlanner();

    @BeforeEach
    void floor() {
        world = new class_638();
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) stone(x, 63, z);
        }
    }

    void stone(int x, int y, int z) {
        world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
    }

    List<LocalPathPlanner.MoveType> moves() {
        List<LocalPathPlanner.MoveType> moves = new ArrayList<>();
        for (int i = 0; i < planner.pathLength(); i++) moves.add(planner.pathMove(i));
        return moves;
    }

    @Test
    void walksAcrossFlatGroundAndClimbsOneBlock() {
        // Target 3.5, 64, 0.5 is the centre of column (3, 0), so the last path node has x 3.
        var result = planner.plan(world, new class_2338(0, 64, 0), 64, new class_243(3.5, 64, 0.5), 8, 0.6);
        assertEquals(LocalPathPlanner.Result.FOUND, result);
        assertEquals(3, planner.pathX(planner.pathLength() - 1));
        assertEquals(LocalPathPlanner.MoveType.START, planner.pathMove(0));

        stone(3, 64, 0);
        // Stone at (3, 64, 0) raises the target column, so the path ends on top at y 65 and needs
        // a jump.
        result = planner.plan(world, new class_2338(0, 64, 0), 64, new class_243(3.5, 65, 0.5), 8, 0.6);
        assertEquals(LocalPathPlanner.Result.FOUND, result);
        assertEquals(65, planner.pathY(planner.pathLength() - 1));
        assertTrue(moves().contains(LocalPathPlanner.MoveType.JUMP), moves().toString());
    }

    @Test
    void aWalledOffTargetIsNotReached() {
        for (int z = -6; z <= 6; z++) {
            // A wall at x 2, four blocks tall from y 64 to 67 and across the whole floor, cuts the
            // start off from the target.
            for (int y = 64; y <= 67; y++) stone(2, y, z);
        }
        var result = planner.plan(world, new class_2338(0, 64, 0), 64, new class_243(4.5, 64, 0.5), 8, 0.6);
        assertNotEquals(LocalPathPlanner.Result.FOUND, result);
        assertTrue(planner.isStandable(world, 4, 64, 0));
        assertFalse(planner.isStandable(world, 2, 64, 0), "inside the wall");
    }

    @Test
    void goalsTellWhenTheyAreReached() {
        // GoalXZ compares block columns and ignores y: 3.9 and -1.1 floor to 3 and -2.
        assertTrue(new GoalXZ(3, -2).isInGoal(new class_243(3.9, 70, -1.1)));
        assertFalse(new GoalXZ(0, 0).isInGoal(new class_243(-0.3, 64, 0.5)), "-0.3 lies in column -1");
        // (1, 64, 1) is one block off on x and z from the centre: within radius 2, outside radius
        // 1.
        assertTrue(new GoalNear(new class_243(0, 64, 0), 2).isInGoal(new class_243(1, 64, 1)));
        assertFalse(new GoalNear(new class_243(0, 64, 0), 1).isInGoal(new class_243(1, 64, 1)));
    }
}
