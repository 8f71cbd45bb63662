// Stand-in for Minecraft's class_1729 (a screen handler with a crafting grid): the result slot first,
// then the grid row by row. The stand-in plays the server's part: after a click it sets the result
// to what the world's recipes make of the grid, and taking the result uses one of each input.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1729<I, R> extends class_1703 {
    private final int width;
    private final int height;
    protected final class_1277 grid;
    protected final class_1277 result = new class_1277(1);

    protected class_1729(class_3917<?> type, int syncId, int width, int height) {
        super(type, syncId);
        this.width = width;
        this.height = height;
        this.grid = new class_1277(width * height);
        method_7621(new class_1735(result, 0, 0, 0) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
        for (int i = 0; i < width * height; i++) method_7621(new class_1735(grid, i, 0, 0));
    }

    public int method_7655() {
        return 0;
    }

    public int method_7653() {
        return width;
    }

    public int method_7656() {
        return height;
    }

    public class_9694 gridInput() {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < grid.method_5439(); i++) stacks.add(grid.method_5438(i));
        return class_9694.method_59986(width, height, stacks);
    }

    public void updateResult() {
        class_638 world = class_310.method_1551().field_1687;
        class_9694 input = gridInput();
        result.method_5447(0, world.method_8433().method_8132(class_3956.field_17545, input, world)
                .map(recipe -> recipe.comp_1933().method_8116(input, world.method_30349())).orElse(class_1799.field_8037));
    }

    /** Takes the result once: one of each input is used, and the result is worked out again. */
    public class_1799 takeResult() {
        class_1799 taken = result.method_5438(0);
        for (int i = 0; i < grid.method_5439(); i++) {
            class_1799 stack = grid.method_5438(i);
            if (!stack.method_7960()) stack.method_7934(1);
        }
        updateResult();
        return taken;
    }
}
