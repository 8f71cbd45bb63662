/*
 * Builds a settings panel that lists the key-bind settings of every module in every module group,
 * except this module's own filter bind, inside a scroll list. Each row is wrapped in a
 * DynamicContentWidget whose supplier is checked again on each use. The row shows only while three
 * things hold: the setting's own show condition, its keys contain every key of the filter bind,
 * and its translated name matches the name-filter text. Because the filter and nameFilter values
 * are read inside those suppliers, changing them changes which rows appear without rebuilding any
 * widget.
 */
package me.matl114.hacks.modules.task;

import java.util.function.Consumer;

import me.matl114.gui.FilterService;
import me.matl114.gui.WidgetUtils;
import me.matl114.gui.basic.BoundedScrollListWidget;
import me.matl114.gui.basic.DisplayWidget;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicContentWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.modules.HackModules;
import me.matl114.managers.Configs;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.config.StringRef;
import me.matl114.managers.input.MultiKeyBind;
import me.matl114.utils.ChatUtils;

public class HotkeyList extends BaseModule{
    /**
     * Visible height of the scroll list in rows; the list's pixel height is this times rowHeight.
     */
    public static final int LIST_MAX_ROWS = 10;
    public final ModulePath hotkeys = makePath(Configs.MISC_CONFIG, "hotkeys");
    public static HotkeyList INSTANCE;
    public final KeyBindRef filter = hotkey(hotkeys.add("filter")).defaultValue(new MultiKeyBind()).build();
    public final StringRef nameFilter = builder(hotkeys.add("name-filter"), StringRef.TYPE).defaultValue("").build();


    public HotkeyList(){
        super("Hotkey");
        // INSTANCE is static, so the most recently constructed HotkeyList replaces any earlier
        // one.
        INSTANCE = this;
    }
    @Override
    public void addCustomWidgets(Consumer<DrawableWidget> acceptor, int dx, int dy, int dblank, ElementFactory factory) {
        super.addCustomWidgets(acceptor, dx, dy, dblank, factory);
        acceptor.accept(factory.createTitle("widget.hotkey-manager.list", 0,dblank,dx,dy));
        var layout = WidgetUtils.DEFAULT_CONFIG_SCREEN_LAYOUT.forWidth(dx);
        int width = layout.totalWidth();
        int rowHeight = layout.buttonHeight() + layout.buttonBlank();
        var rows = new DynamicListWidget(0, 0, width);
        // The filter bind is excluded by reference comparison, so it is never listed among the
        // binds it filters.
        var keyBinds = HackModules.getModuleGroups().stream()
            .flatMap(group -> group.getModules().stream())
            .flatMap(module -> module.getEditableConfig().stream())
            .filter(config -> config.ref() instanceof KeyBindRef && config.ref() != filter)
            .toList();
        for (var config : keyBinds) {
            var keyBind = (KeyBindRef) config.ref();
            SubScreenWidget row = new SubScreenWidget(0, 0, width, rowHeight);
            row.addDrawableChild(DisplayWidget.instance(0,0,width, rowHeight));
            row.addDrawableChild(WidgetUtils.createKeyValueWidget(keyBind,config.keyName(), layout, CONFIG_FACTORY));
            // Each row widget is built once and reused; the supplier returns null to hide it.
            rows.addDrawableChild(new DynamicContentWidget<>(() -> {
                return config.shouldShow() && matchesFilter(keyBind.get()) && matchesName(config) ? row : null;
            }, 0, 0));
        }
        acceptor.accept(new BoundedScrollListWidget(0, 0, rows, LIST_MAX_ROWS * rowHeight));
    }

    private boolean matchesName(BaseModule.WrapperConfigRef<?> config) {
        String text = nameFilter.get();
        // A null or empty filter text lets every name pass; otherwise the translated key name is
        // matched against it.
        return text == null || text.isEmpty() || FilterService.nameMatch(ChatUtils.parseTranslation(config.keyName()), text);
    }

    // every key of the filter bind must also be part of the checked bind
    private boolean matchesFilter(MultiKeyBind keyBind) {
        // An empty filter bind skips the loop and returns true, so all binds pass. For example,
        // with filter {A, B}, the bind {A, B, C} passes, but the bind {A} fails because B finds no
        // match.
        for (var code : filter.get().getKeyCodes()) {
            boolean match = false;
            for (var other : keyBind.getKeyCodes()) {
                if (other == code) {
                    match = true;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    
}
