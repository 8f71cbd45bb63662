package me.matl114.utils.render;

/** A texture area from (u1, v1) to (u2, v2). */
public record UV(float u1, float v1, float u2, float v2) {
}
