package me.matl114.gui;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.utils.config.kv.KeyBindAttrKeyValue;

import net.minecraft.class_2561;

/** Builds the rows of the config screens. */
public final class WidgetUtils {
    /** Sizes of a config row: the whole width, the name column, a button's height and the gap below it. */
    public record ConfigScreenLayout(int totalWidth, int keyWidth, int buttonHeight, int buttonBlank) {
        public ConfigScreenLayout forWidth(int width) {
            return new ConfigScreenLayout(width, width * keyWidth / totalWidth, buttonHeight, buttonBlank);
        }
    }

    public static final ConfigScreenLayout DEFAULT_CONFIG_SCREEN_LAYOUT = new ConfigScreenLayout(300, 150, 20, 2);

    private WidgetUtils() {}

    /** A row with the setting's name on the left and its editor on the right, writing into the ref. */
    public static DrawableWidget createKeyValueWidget(KeyBindRef ref, String keyName, ConfigScreenLayout layout, ElementFactory factory) {
        var value = new KeyBindAttrKeyValue(keyName, ref.get(), null);
        value.addValidator(ref::isValid);
        value.addListener(ref::set);
        value.setUpdater(ref::get);
        var row = new SubScreenWidget(0, 0, layout.totalWidth(), layout.buttonHeight());
        row.addDrawableChild(factory.createLabel(() -> class_2561.method_43471(keyName), java.util.List::of,
            0, 0, layout.keyWidth(), layout.buttonHeight()));
        row.addDrawableChild(value.generateValueWidget(factory, layout.keyWidth(), 0,
            layout.totalWidth() - layout.keyWidth(), layout.buttonHeight()));
        return row;
    }
}
