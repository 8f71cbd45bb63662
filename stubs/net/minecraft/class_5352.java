// Stand-in for Minecraft's class_5352 (where a resource pack comes from).
package net.minecraft;

public interface class_5352 {
    class_5352 field_25347 = new class_5352() {};
}
