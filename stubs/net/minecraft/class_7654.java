// Stand-in for Minecraft's class_7654 (a resource finder): a folder and a file ending.
package net.minecraft;

public record class_7654(String directory, String extension) {
    /** From a resource path back to the id it stands for. */
    public class_2960 method_45115(class_2960 path) {
        String value = path.method_12832();
        if (value.startsWith(directory + "/")) value = value.substring(directory.length() + 1);
        if (value.endsWith(extension)) value = value.substring(0, value.length() - extension.length());
        return class_2960.method_60655(path.method_12836(), value);
    }

    public class_2960 method_45112(class_2960 id) {
        return class_2960.method_60655(id.method_12836(), directory + "/" + id.method_12832() + extension);
    }
}
