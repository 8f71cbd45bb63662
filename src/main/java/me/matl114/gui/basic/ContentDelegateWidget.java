package me.matl114.gui.basic;

import me.matl114.accessors.gui.ScreenAccess;

import net.minecraft.class_437;

/** A fixed-size panel that shows one content widget and can be placed on a game screen. */
public class ContentDelegateWidget<W extends DrawableWidget> extends SubScreenWidget {
    private W content;

    public ContentDelegateWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ContentDelegateWidget<W> setContentDelegate(W content) {
        clearChildren();
        this.content = content;
        addDrawableChild(content);
        return this;
    }

    public W getContentDelegate() {
        return content;
    }

    /** Adds this panel to the screen's drawn and clicked elements. */
    public ContentDelegateWidget<W> addTo(class_437 screen) {
        ScreenAccess.of(screen).addDrawableChild(this);
        return this;
    }
}
