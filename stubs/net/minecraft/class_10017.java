// Stand-in for Minecraft's class_10017 (an entity's render state): its name label and one flag.
package net.minecraft;

public class class_10017 {
    public class_2561 field_53337;
    public class_243 field_53324;
    public boolean field_53335;
}
