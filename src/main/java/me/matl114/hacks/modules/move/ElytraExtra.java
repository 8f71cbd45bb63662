package me.matl114.hacks.modules.move;

import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.managers.Configs;
import me.matl114.managers.config.FlagRef;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** Elytra flight: its switch, and which elytra can still fly. */
public class ElytraExtra extends BaseModule {
    public ElytraExtra() {
        super("ElytraExtra");
        bindFlag(enable);
    }

    public final ModulePath root = makePath(Configs.EXTRA_CONFIG, "elytra-extra");
    public final FlagRef enable = flagBuilder(root.addEnable()).build();

    /** An elytra that does not break on its next point of damage. */
    public static boolean isValidElytra(class_1799 stack) {
        return stack.method_31574(class_1802.field_8833) && stack.method_7919() < stack.method_7936() - 1;
    }
}
