package me.matl114.gui;

import java.util.List;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicContentWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.gui.basic.BoundedScrollListWidget;
import me.matl114.hacks.api.BaseModule;
import me.matl114.managers.config.DoubleRef;
import me.matl114.managers.config.EnumRef;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.IntRef;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.config.NBTRef;
import me.matl114.managers.config.NBTType;
import me.matl114.managers.config.Ref;
import me.matl114.managers.config.StringRef;
import me.matl114.utils.config.AttrKeyValue;
import me.matl114.utils.config.BaseAttrKeyValue;
import me.matl114.utils.config.WrapperFactory;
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
    public static DrawableWidget createKeyValueWidget(Ref<?> ref, String keyName, ConfigScreenLayout layout, ElementFactory factory) {
        var row = new SubScreenWidget(0, 0, layout.totalWidth(), layout.buttonHeight());
        row.addDrawableChild(factory.createLabel(() -> class_2561.method_43471(keyName), List::of,
            0, 0, layout.keyWidth(), layout.buttonHeight()));
        row.addDrawableChild(createValueWidget(ref, keyName, factory, layout.keyWidth(), 0,
            layout.totalWidth() - layout.keyWidth(), layout.buttonHeight()));
        return row;
    }

    /**
     * The editor of one setting: a switch for a flag, a button that steps through an enum's
     * constants, a key recorder for a key bind, a text field for numbers and text, its type's editor
     * for a structured value, and the stored form, read-only, for one whose type has none. Text that does not
     * parse or that the setting refuses is kept in the field, marked, and not stored.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DrawableWidget createValueWidget(Ref<?> ref, String keyName, ElementFactory factory, int x, int y, int dx, int dy) {
        if (ref instanceof FlagRef flag) {
            return factory.createToggleButton(keyName, ValueAccessor.of(flag::get, flag::set), x, y, dx, dy);
        }
        if (ref instanceof EnumRef enumRef) {
            Enum<?>[] constants = (Enum<?>[]) enumRef.getType().getEnumConstants();
            return ExecutableWidget.instance(x, y, dx, dy).setElementHandler(factory.createButton(
                () -> class_2561.method_43470(((Enum<?>) enumRef.get()).name()), TooltipHandler.of(List.of()),
                ButtonAction.run(() -> enumRef.set(constants[(((Enum<?>) enumRef.get()).ordinal() + 1) % constants.length])),
                () -> false, () -> false));
        }
        if (ref instanceof KeyBindRef keyBind) {
            return bind(new KeyBindAttrKeyValue(keyName, keyBind.get(), null), keyBind).generateValueWidget(factory, x, y, dx, dy);
        }
        WrapperFactory<String, ?> textForm = ref instanceof IntRef ? WrapperFactory.of(Integer::parseInt, String::valueOf)
            : ref instanceof DoubleRef ? WrapperFactory.of(Double::parseDouble, String::valueOf)
            : ref instanceof StringRef ? WrapperFactory.of(text -> text, text -> text)
            : null;
        if (ref instanceof NBTRef nbt && nbt.getType().getWidgetFactory() != null) {
            NBTType type = nbt.getType();
            BaseAttrKeyValue value = new BaseAttrKeyValue(keyName, ref.getValue(), type.getWidgetFactory(), WrapperFactory.of(
                text -> type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString((String) text)).getOrThrow(),
                current -> type.codec().encodeStart(JsonOps.INSTANCE, current).getOrThrow().toString()));
            return bind(value, (Ref) ref).generateValueWidget(factory, x, y, dx, dy);
        }
        if (textForm == null) {
            return factory.createLabel(() -> class_2561.method_43470(ref.save().toString()), List::of, x, y, dx, dy);
        }
        BaseAttrKeyValue value = new BaseAttrKeyValue(keyName, ref.getValue(),
            (AttrKeyValue.CustomWidgetGenerator) (f, s, wx, wy, wdx, wdy) -> f.createInput((BaseAttrKeyValue) s, wx, wy, wdx, wdy), textForm);
        return bind(value, (Ref) ref).generateValueWidget(factory, x, y, dx, dy);
    }

    private static <T> BaseAttrKeyValue<T> bind(BaseAttrKeyValue<T> value, Ref<T> ref) {
        value.addValidator(ref::isValid);
        value.addListener(ref::set);
        value.setUpdater(ref::getValue);
        return value;
    }

    /** The editing panel of a module: one row for each setting it shows, then its own widgets. */
    public static BoundedScrollListWidget createConfigPanel(BaseModule module, int width, int maxHeight, ElementFactory factory) {
        var layout = DEFAULT_CONFIG_SCREEN_LAYOUT.forWidth(width);
        var rows = new DynamicListWidget(0, 0, width);
        for (var config : module.getEditableConfig()) {
            DrawableWidget row = createKeyValueWidget(config.ref(), config.keyName(), layout, factory);
            row.y(layout.buttonBlank());
            rows.addDrawableChild(new DynamicContentWidget<>(() -> config.shouldShow() ? row : null, 0, 0));
        }
        module.addCustomWidgets(rows::addDrawableChild, width, layout.buttonHeight(), layout.buttonBlank(), factory);
        return new BoundedScrollListWidget(0, 0, rows, maxHeight);
    }
}
