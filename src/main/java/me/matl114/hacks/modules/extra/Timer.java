/*
 * Configures a toggleable tick-speed module under the other.timer path with an enable flag, a
 * toggle hotkey and a multiplier validated to 0.05–100. While enabled, it divides each tick's
 * length in milliseconds by that multiplier.
 */
package me.matl114.hacks.modules.extra;

import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.managers.Configs;
import me.matl114.managers.config.DoubleRef;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.input.MultiKeyBind;

public class Timer extends BaseModule {
    public static Timer INSTANCE;

    public Timer() {
        super("Timer");
        Timer.INSTANCE = this;
        // Field initializers run after super and before this line, so enable is already built
        // here.
        bindFlag(enable);
    }

    public final ModulePath root = makePath(Configs.EXTRA_CONFIG, "other.timer");
    public final FlagRef enable = flagBuilder(root.addEnable()).build();

    /**
     * The hotkey toggles the same enable key that the flag uses.
     */
    public final KeyBindRef hotkey = toggleHotkey(root.addHotkey(), new MultiKeyBind(), root.addEnable()).build();

    public final DoubleRef multiplier = doubleBuilder(root.add("multiplier"))
        .defaultValue(1.0)
        .validator(Configs.doubleRange(0.05, 100))
        .build();

    // Shortens the tick length by the configured multiplier while enabled.
    public float modifyMillisPerTick(float millis) {
        if (!enable.get()) {
            return millis;
        }

        double value = multiplier.get();

        // The positive check avoids division by zero or a flipped sign; for example, 50 ms at 2.0
        // gives 25 ms, and at 0.5 gives 100 ms.
        return value > 0 ? (float) (millis / value) : millis;
    }
}
