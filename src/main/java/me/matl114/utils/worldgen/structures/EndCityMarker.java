package me.matl114.utils.worldgen.structures;

/** A data marker of an End city template, at its offset in the unturned template. */
public record EndCityMarker(Type type, int x, int y, int z) {
    public enum Type {
        CHEST,
        SENTRY,
        ELYTRA
    }
}
