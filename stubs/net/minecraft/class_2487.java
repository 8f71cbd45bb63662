// Stand-in for Minecraft's class_2487 (an NBT compound): named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Double number ? number : 0;
    }
}
