/*
 * Adapts an AttrKeyValue holding B so that it reads and writes as A: unwrap turns B into A and
 * wrap turns A into B. Validators, listeners and the updater are given in A and wrapped to act on
 * the inner B value, so all storage and checking stay in the inner value. Text input, its validity
 * and the key are passed through unchanged.
 */
package me.matl114.utils.config.kv;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.managers.config.NBTType;
import me.matl114.utils.config.AttrKeyValue;
import me.matl114.utils.config.WrapperFactory;

/**
 * Shows a value of type B as the A it wraps, so A's editor edits it: reads unwrap, writes wrap.
 * Its text is the wrapped value's own.
 */
public class TypeConvertAttrKeyValue<A, B> implements AttrKeyValue<A> {
    private final AttrKeyValue<B> value;
    private final WrapperFactory<A, B> wrapper;
    private final NBTType<A> baseType;

    public TypeConvertAttrKeyValue(AttrKeyValue<B> value, WrapperFactory<A, B> wrapper, NBTType<A> baseType) {
        this.value = value;
        this.wrapper = wrapper;
        this.baseType = baseType;
    }

    @Override
    public String key() {
        return value.key();
    }

    @Override
    public A get() {
        B current = value.get();
        // A null inner value gives null without calling unwrap.
        return current == null ? null : wrapper.unwrap(current);
    }

    @Override
    public void accept(A newValue) {
        // An exception from wrap, as for an A that is no B, is not caught here and does not mark
        // the value invalid.
        value.accept(wrapper.wrap(newValue));
    }

    @Override
    public String getInput() {
        return value.getInput();
    }

    @Override
    public void setInput(String input) {
        value.setInput(input);
    }

    @Override
    public boolean isValidate() {
        return value.isValidate();
    }

    @Override
    public void addValidator(Predicate<A> validator) {
        value.addValidator(wrapped -> validator.test(wrapper.unwrap(wrapped)));
    }

    @Override
    public void addListener(Consumer<A> listener) {
        value.addListener(wrapped -> listener.accept(wrapper.unwrap(wrapped)));
    }

    @Override
    public void setUpdater(Supplier<A> updater) {
        value.setUpdater(() -> wrapper.wrap(updater.get()));
    }

    @Override
    public DrawableWidget generateValueWidget(ElementFactory factory, int x, int y, int dx, int dy) {
        // The widget comes from the A type's factory and is given this adapter, so its edits go
        // through the conversion.
        return baseType.getWidgetFactory().generate(factory, this, x, y, dx, dy);
    }
}
