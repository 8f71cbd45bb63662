/*
 * Provides config types built from codecs: an identifier type that is stored and edited as text
 * and parsed on every load and edit, and a factory that stores a value in another type's form and
 * reuses that type's editor by converting both ways.
 */
package me.matl114.hacks.utils.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import me.matl114.managers.config.NBTType;
import me.matl114.utils.config.BaseAttrKeyValue;
import me.matl114.utils.config.WrapperFactory;
import me.matl114.utils.config.kv.TypeConvertAttrKeyValue;

import net.minecraft.class_151;
import net.minecraft.class_2960;

/** Config types built from others. */
public final class NBTTypes {
    /** An identifier, stored and edited as its text; text that is no identifier is refused. */
    public static final NBTType<class_2960> IDENTIFIER_TYPE = new NBTType<>("identifier",
        Codec.STRING.comapFlatMap(NBTTypes::parseIdentifier, class_2960::toString),
        (factory, value, x, y, dx, dy) -> {
            // The editor works on the text, so each edit goes through parseIdentifier, and
            // getOrThrow throws on text that is no identifier instead of producing a value.
            var text = new BaseAttrKeyValue<>(value.key(), value.get(), null,
                WrapperFactory.<String, class_2960>of(id -> parseIdentifier(id).getOrThrow(), class_2960::toString));
            text.addListener(value);
            text.setUpdater(value);
            return factory.createInput(text, x, y, dx, dy);
        },
        class_2960.method_60655("minecraft", ""));

    private NBTTypes() {}

    private static DataResult<class_2960> parseIdentifier(String text) {
        try {
            return DataResult.success(class_2960.method_60654(text));
        } catch (class_151 e) {
            // The parser's exception becomes a failed result, so a bad id is reported as an error
            // by the codec rather than thrown.
            return DataResult.error(e::getMessage);
        }
    }

    /** A type stored as base's form, wrapped into B; it is edited with base's editor. */
    public static <A, B> NBTType<B> createComapFlatMap(String name, NBTType<A> base, WrapperFactory<A, B> wrapper, B defaultValue) {
        // xmap has no failure path, so wrap and unwrap are expected to succeed for every value of
        // the base type.
        return new NBTType<>(name, base.codec().xmap(wrapper::wrap, wrapper::unwrap),
            (factory, value, x, y, dx, dy) -> new TypeConvertAttrKeyValue<>(value, wrapper, base)
                .generateValueWidget(factory, x, y, dx, dy),
            defaultValue);
    }
}
