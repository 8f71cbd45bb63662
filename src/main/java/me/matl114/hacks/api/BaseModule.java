/*
 * Base for every module: it collects the config values a module declares, defers its hotkey
 * registrations and wraps event listener registration. A module calls builder or one of its typed
 * shortcuts, sets options and calls build. Build creates the matching Ref, registers it with
 * Configs, lists it for the config screen and, if an action was given, queues that hotkey. Queued
 * hotkeys are registered only when registerAll runs, which then empties the queue. Binding a flag
 * ties the module's active state and its enable and disable hooks to that flag.
 */
package me.matl114.hacks.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.matl114.events.Event;
import me.matl114.events.EventPoint;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.hacks.utils.HotKeyUtils;
import me.matl114.managers.Configs;
import me.matl114.managers.config.ConfigEnum;
import me.matl114.managers.config.DoubleRef;
import me.matl114.managers.config.EnumRef;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.IntRef;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.config.NBTParsable;
import me.matl114.managers.config.NBTRef;
import me.matl114.managers.config.Ref;
import me.matl114.managers.config.StringRef;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.managers.input.SimpleHotKey;
import me.matl114.utils.commands.commandGroup.AbstractMainCommand;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * A module: its config values, built through Builder, its hotkeys and its event listeners. A
 * module with a bound flag is active while that flag is set; one without is always active.
 */
public abstract class BaseModule {
    /**
     * Pairs a config value with its path for the settings screen. showCondition is evaluated on
     * every shouldShow call, so visibility can follow other settings as they change.
     */
    public record WrapperConfigRef<T>(Ref<T> ref, String keyName, BooleanSupplier showCondition) {
        public boolean shouldShow() {
            return showCondition.getAsBoolean();
        }
    }

    /** The look of the widgets in the modules' config screens. */
    public static final ElementFactory CONFIG_FACTORY = ElementFactory.DEFAULT;
    /** Builds the widgets modules add to the game's own screens. */
    public static final ElementFactory ELEMENT_FACTORY = ElementFactory.DEFAULT;

    protected final class_310 mc = class_310.method_1551();
    private final String name;
    /**
     * Filled by Builder.build in build order. getEditableConfig returns this same list object.
     */
    private final List<WrapperConfigRef<?>> editableConfig = new ArrayList<>();
    /**
     * Hotkey registrations that have been built but not yet made. registerAll runs them and then
     * empties the list.
     */
    private final List<Runnable> pendingHotkeys = new ArrayList<>();
    /**
     * Null until bindFlag is called, and while it is null the module counts as active.
     */
    private FlagRef boundFlag;

    protected BaseModule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<WrapperConfigRef<?>> getEditableConfig() {
        return editableConfig;
    }

    public void onCreate() {}

    /** Adds this module's own widgets to its config screen, below its settings. */
    public void addCustomWidgets(Consumer<DrawableWidget> acceptor, int dx, int dy, int dblank, ElementFactory factory) {}

    /** Registers the hotkeys built by this module; subclasses add their listeners after it. */
    public void registerAll() {
        // Because the list is cleared after running, a second call does not register the same
        // hotkeys again. Hotkeys built after a call wait for the next call.
        pendingHotkeys.forEach(Runnable::run);
        pendingHotkeys.clear();
    }

    public void onEnableModule() {}

    public void onDisableModule() {}

    public boolean isActive() {
        return boundFlag == null || boundFlag.get();
    }

    /** True while there is no player or world to act on. */
    protected boolean checkNull() {
        return mc.field_1724 == null || mc.field_1687 == null;
    }

    /** Shows the translated message in chat. */
    protected void logI18N(String key) {
        mc.field_1705.method_1743().method_1812(class_2561.method_43471(key));
    }

    protected void bindFlag(FlagRef flag) {
        boundFlag = flag;
        // The enable hook runs on each update the flag reports as true, and the disable hook on
        // each update reported as false.
        flag.addUpdateListener(enabled -> {
            if (enabled) onEnableModule();
            else onDisableModule();
        });
    }

    /** Makes the command available in chat as /slimefunhelper NAME. */
    protected void registerAsSubCommand(String name, Supplier<AbstractMainCommand> command) {
        // The supplier is invoked right away, once, and its command is handed to register under
        // the given name.
        AbstractMainCommand.register(name, command.get());
    }

    protected ModulePath makePath(ModulePath root, String path) {
        return root.add(path);
    }

    protected <T> void registerListener(EventPoint<T> point, Consumer<Event<T>> handler) {
        // Priority 0 is used by every overload that takes no priority.
        registerListener(point, handler, 0);
    }

    protected <T> void registerListener(EventPoint<T> point, Consumer<Event<T>> handler, int priority) {
        point.register(handler, priority);
    }

    protected void registerListener(EventPoint<?> point, Runnable handler) {
        registerListener(point, handler, 0);
    }

    protected void registerListener(EventPoint<?> point, Runnable handler, int priority) {
        // Adapts the runnable into an event consumer that ignores the event argument.
        point.register(event -> handler.run(), priority);
    }

    public <T> Builder<T> builder(ModulePath path, Class<T> type) {
        return new Builder<>(path, type);
    }

    public Builder<Boolean> flagBuilder(ModulePath path) {
        return builder(path, Boolean.class);
    }

    public Builder<Integer> intBuilder(ModulePath path) {
        return builder(path, IntRef.TYPE);
    }

    public Builder<Double> doubleBuilder(ModulePath path) {
        return builder(path, DoubleRef.TYPE);
    }

    public Builder<MultiKeyBind> hotkey(ModulePath path) {
        return builder(path, MultiKeyBind.class);
    }

    public Builder<MultiKeyBind> hotkey(ModulePath path, MultiKeyBind defaultValue) {
        return hotkey(path).defaultValue(defaultValue);
    }

    /** A hotkey that flips the flag already built under enablePath. */
    public Builder<MultiKeyBind> toggleHotkey(ModulePath path, MultiKeyBind defaultValue, ModulePath enablePath) {
        // The value at enablePath must already be registered. The cast throws a ClassCastException
        // if that value is not a FlagRef.
        FlagRef flag = (FlagRef) Configs.getRef(enablePath.toPath());
        return hotkey(path, defaultValue)
            .registerHotkey(HotKeyUtils.asNonInputHandler(HotKeyUtils.wrapFlagAsToggle(enablePath.toPath(), flag)));
    }

    public Builder<MultiKeyBind> moduleEntry(ModulePath path, MultiKeyBind defaultValue, ModulePath enablePath) {
        return toggleHotkey(path, defaultValue, enablePath);
    }

    public class Builder<T> {
        private final Class<T> type;
        /**
         * Starts as the ModulePath's dotted string, and path(String) can replace it before build.
         */
        private String path;
        private T defaultValue;
        /**
         * Accept-everything default. build passes the validator and the listeners to the Ref
         * unchanged.
         */
        private Predicate<T> validator = value -> true;
        private final List<Consumer<T>> updateListeners = new ArrayList<>();
        private SimpleHotKey.Action hotkeyAction;
        private BooleanSupplier showCondition = () -> true;

        private Builder(ModulePath path, Class<T> type) {
            this.path = path.toPath();
            this.type = type;
        }

        public Builder<T> path(String path) {
            this.path = path;
            return this;
        }

        public Builder<T> defaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder<T> validator(Predicate<T> validator) {
            this.validator = validator;
            return this;
        }

        public Builder<T> updateListener(Consumer<T> listener) {
            updateListeners.add(listener);
            return this;
        }

        /** The settings screen shows this value only while the condition holds. */
        public Builder<T> show(BooleanSupplier condition) {
            this.showCondition = condition;
            return this;
        }

        /** Only for key binds: the action runs each time the bound keys are pressed. */
        public Builder<T> registerHotkey(SimpleHotKey.Action action) {
            this.hotkeyAction = action;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <R> R build() {
            // Raw types let one Ref variable and one listener list serve every branch. The caller
            // chooses R, so a type mismatch only shows up as a ClassCastException where the result
            // is assigned.
            Ref ref;
            List listeners = updateListeners;
            Predicate check = validator;
            // Branches are tested in order. A null default becomes false, 0, 0.0, the empty string
            // or an empty bind for the matching type.
            if (type == Boolean.class) {
                ref = new FlagRef(path, defaultValue == null ? false : (Boolean) defaultValue, check, listeners);
            } else if (type == Integer.class) {
                ref = new IntRef(path, defaultValue == null ? 0 : (Integer) defaultValue, check, listeners);
            } else if (type == Double.class) {
                ref = new DoubleRef(path, defaultValue == null ? 0.0 : (Double) defaultValue, check, listeners);
            } else if (type == String.class) {
                ref = new StringRef(path, defaultValue == null ? "" : (String) defaultValue, check, listeners);
            } else if (type == MultiKeyBind.class) {
                ref = new KeyBindRef(path, defaultValue == null ? new MultiKeyBind() : (MultiKeyBind) defaultValue, check, listeners);
            } else if (type.isEnum() && ConfigEnum.class.isAssignableFrom(type)) {
                Object fallback = defaultValue == null ? type.getEnumConstants()[0] : defaultValue;
                ref = new EnumRef(path, type, (Enum) fallback, check, listeners);
            } else if (defaultValue instanceof NBTParsable<?> parsable) {
                ref = new NBTRef(path, parsable.type(), defaultValue, check, listeners);
            } else {
                throw new IllegalArgumentException("No config type for " + type);
            }
            // Registration happens even if the caller discards the result, so every build call
            // adds a value to the config and to this module's screen list.
            Configs.register(ref);
            editableConfig.add(new WrapperConfigRef<>(ref, path, showCondition));
            if (hotkeyAction != null) {
                // Copied into locals so the queued runnable captures the action and ref as they
                // are now, not the builder's fields.
                SimpleHotKey.Action action = hotkeyAction;
                // Throws a ClassCastException here, at build time, if registerHotkey was used on a
                // builder that is not for a key bind.
                KeyBindRef keyBind = (KeyBindRef) ref;
                // The hotkey receives a supplier of the bind rather than its current value, and
                // registration waits until registerAll.
                pendingHotkeys.add(() -> SimpleHotKey.register(keyBind::get, action));
            }
            return (R) ref;
        }
    }
}
