/*
 * Config entry whose value is a MultiKeyBind, saved as text that must start with hotkey: and
 * edited through a KeyBindConfigurateWidget; the widget also gets the attached SimpleHotKey when
 * one is set.
 */
package me.matl114.utils.config.kv;

import me.matl114.gui.presets.single.KeyBindConfigurateWidget;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.managers.input.SimpleHotKey;
import me.matl114.utils.config.AttrKeyValue;
import me.matl114.utils.config.BaseAttrKeyValue;
import me.matl114.utils.config.WrapperFactory;

import org.jetbrains.annotations.NotNull;

public class KeyBindAttrKeyValue extends BaseAttrKeyValue<MultiKeyBind> {
    SimpleHotKey bindHotkey;
    public KeyBindAttrKeyValue(String key, @NotNull MultiKeyBind value, SimpleHotKey simpleHotKey) {
        // WIDGET_FACTORY and FACTORY are static, so they are already set when this super call
        // runs, even though they are declared below.
        super(key, value, WIDGET_FACTORY, FACTORY);
        this.bindHotkey = simpleHotKey;
    }
    public static final AttrKeyValue.CustomWidgetGenerator<MultiKeyBind> WIDGET_FACTORY = (factory, s, x, y, dx, dy) ->{
        if(s instanceof KeyBindAttrKeyValue keyBinded && keyBinded.bindHotkey != null){
            return new KeyBindConfigurateWidget(factory, x , y, dx, dy, s,  keyBinded.bindHotkey);
        }else{
            return new KeyBindConfigurateWidget(factory, x , y, dx, dy, s);
        }

    };
    public static final WrapperFactory<String, MultiKeyBind> FACTORY = WrapperFactory.of(
            s -> {
                if(s.startsWith("hotkey:")){
                    return new MultiKeyBind(s);
                }else{
                    // Any text without the hotkey: prefix is rejected by throwing the shared parse
                    // failure.
                    throw WrapperFactory.PARSE_FAILURE;
                }
            }, MultiKeyBind::asString
    );
}
