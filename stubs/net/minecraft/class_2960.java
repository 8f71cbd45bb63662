// Stand-in for Minecraft's class_2960 (a namespaced identifier), only the members the mod calls.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    /** Namespaces take [a-z0-9_.-], paths also '/'; anything else throws class_151. */
    public class_2960 {
        if (!method_12836.matches("[a-z0-9_.-]*") || !method_12832.matches("[a-z0-9_./-]*")) {
            throw new class_151("Non [a-z0-9_.-] character in identifier: " + method_12836 + ":" + method_12832);
        }
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** The id in the minecraft namespace. */
    public static class_2960 method_60656(String path) {
        return method_60655("minecraft", path);
    }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    /** The id the text names, or null if it names none. */
    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (class_151 e) {
            return null;
        }
    }

    public class_2960 method_45136(String path) {
        return new class_2960(method_12836, path);
    }

    @Override
    public String toString() {
        return method_12836 + ":" + method_12832;
    }
}
