package me.matl114.gui.basic;

/** A fill colour, by position inside the filled area. */
@FunctionalInterface
public interface ColorSampler {
    int sample(int x, int y);

    static ColorSampler of(int color) {
        return (x, y) -> color;
    }
}
