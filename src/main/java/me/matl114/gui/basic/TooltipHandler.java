package me.matl114.gui.basic;

import java.util.List;

import net.minecraft.class_2561;

/** The tooltip lines an element shows while hovered, read at each draw. */
@FunctionalInterface
public interface TooltipHandler {
    List<class_2561> getTooltips();

    static TooltipHandler of(List<class_2561> lines) {
        return () -> lines;
    }
}
