package me.matl114.managers.config;

import com.mojang.serialization.Codec;

import me.matl114.utils.config.AttrKeyValue;

/**
 * How a structured config value is named, serialized and edited, with the value it falls back
 * to. A type without a widget factory is shown read-only in the settings screens.
 */
public class NBTType<T> {
    private final String name;
    private final Codec<T> codec;
    private final T defaultValue;
    private AttrKeyValue.CustomWidgetGenerator<T> widgetFactory;

    public NBTType(String name, Codec<T> codec, T defaultValue) {
        this(name, codec, null, defaultValue);
    }

    public NBTType(String name, Codec<T> codec, AttrKeyValue.CustomWidgetGenerator<T> widgetFactory, T defaultValue) {
        this.name = name;
        this.codec = codec;
        this.widgetFactory = widgetFactory;
        this.defaultValue = defaultValue;
    }

    public NBTType<T> customWidgetFactory(AttrKeyValue.CustomWidgetGenerator<T> widgetFactory) {
        this.widgetFactory = widgetFactory;
        return this;
    }

    public AttrKeyValue.CustomWidgetGenerator<T> getWidgetFactory() {
        return widgetFactory;
    }

    public String name() {
        return name;
    }

    public Codec<T> codec() {
        return codec;
    }

    public T defaultValue() {
        return defaultValue;
    }
}
