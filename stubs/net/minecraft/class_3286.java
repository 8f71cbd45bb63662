// Stand-in for Minecraft's class_3286 (the vanilla data pack): the game's data files, here those on
// the class path under data/.
package net.minecraft;

public final class class_3286 {
    private class_3286() {}

    public static class_3262 method_45276() {
        return id -> {
            var url = class_3286.class.getResource("/data/" + id.method_12836() + "/" + id.method_12832());
            return url == null ? null : new class_3298(url::openStream);
        };
    }
}
