/*
 * Stores a java.awt Color with alpha as a config value: the codec keeps the ARGB int, with alpha
 * kept by the true flag, and the editor shows and reads it as eight hex digits.
 */
package me.matl114.hacks.utils.config;

import java.awt.Color;

import com.mojang.serialization.Codec;

import me.matl114.managers.config.NBTParsable;
import me.matl114.managers.config.NBTType;
import me.matl114.utils.config.BaseAttrKeyValue;
import me.matl114.utils.config.WrapperFactory;

/** A colour with alpha as a config value, stored as its ARGB int and edited as #AARRGGBB. */
public record WrapColor(Color color) implements NBTParsable<WrapColor> {
    public static final NBTType<WrapColor> TYPE = new NBTType<>("color",
        Codec.INT.xmap(argb -> new WrapColor(new Color(argb, true)), wrap -> wrap.color().getRGB()),
        (factory, value, x, y, dx, dy) -> {
            // The hex text is parsed as a long so that values above 7FFFFFFF fit, then cast to int
            // with the same bits. For example, #80FF0000 gives alpha 128 and pure red. The leading
            // # is optional.
            var text = new BaseAttrKeyValue<>(value.key(), value.get(), null, WrapperFactory.<String, WrapColor>of(
                hex -> new WrapColor(new Color((int) Long.parseLong(hex.startsWith("#") ? hex.substring(1) : hex, 16), true)),
                wrap -> String.format("#%08X", wrap.color().getRGB())));
            text.addListener(value);
            text.setUpdater(value);
            return factory.createInput(text, x, y, dx, dy);
        },
        new WrapColor(Color.WHITE));

    public WrapColor withAlpha(int alpha) {
        // Keeps red, green and blue and replaces only alpha, which Color requires to be within 0
        // to 255.
        return new WrapColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha));
    }

    public int asRGB() {
        return color.getRGB();
    }

    @Override
    public NBTType<WrapColor> type() {
        return TYPE;
    }
}
