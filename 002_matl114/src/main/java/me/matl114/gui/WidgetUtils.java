package me.matl114.gui;

import java.util.List;

import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicContentWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.utils.config.ValueAccessor;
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

    /**
     * Adds a header row with a button at bx, by that folds the members away and back, then the
     * members, shown while expanded holds.
     */
    public static void addCollapsibleGroup(DynamicListWidget list, SubScreenWidget header, ValueAccessor<Boolean> expanded,
            List<DrawableWidget> members, ElementFactory factory, int bx, int by, int bw, int bh) {
        header.addDrawableChild(ExecutableWidget.instance(bx, by, bw, bh).setElementHandler(factory.createButton(
            () -> class_2561.method_43470(expanded.getValue() ? "-" : "+"), TooltipHandler.of(List.of()),
            ButtonAction.run(() -> expanded.setValue(!expanded.getValue())), () -> false, () -> false)));
        list.addDrawableChild(header);
        for (DrawableWidget member : members) {
            list.addDrawableChild(new DynamicContentWidget<>(() -> expanded.getValue() ? member : null, 0, 0));
        }
    }

    /** A row with the setting's name on the left and its editor on the right, writing into the ref. */
    public static DrawableWidget createKeyValueWidget(KeyBindRef ref, String keyName, ConfigScreenLayout layout, ElementFactory factory) {
        var value = new KeyBindAttrKeyValue(keyName, ref.get(), null);
        value.addValidator(ref::isValid);
        value.addListener(ref::set);
        value.setUpdater(ref::get);
        var row = new SubScreenWidget(0, 0, layout.totalWidth(), layout.buttonHeight());
        row.addDrawableChild(factory.createLabel(() -> class_2561.method_43471(keyName), List::of,
            0, 0, layout.keyWidth(), layout.buttonHeight()));
        row.addDrawableChild(value.generateValueWidget(factory, layout.keyWidth(), 0,
            layout.totalWidth() - layout.keyWidth(), layout.buttonHeight()));
        return row;
    }
}
