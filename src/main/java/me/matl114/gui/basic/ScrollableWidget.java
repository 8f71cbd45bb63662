package me.matl114.gui.basic;

/**
 * A fixed-size viewport whose scrolling widgets stack in a list that scrolls inside it, under a
 * border panel that stays in place; widgets added to the border, even outside the viewport, do not
 * scroll.
 */
public class ScrollableWidget extends SubScreenWidget {
    protected final DynamicListWidget scrollingContent;
    protected final BoundedScrollListWidget viewport;
    protected final SubScreenWidget scrollableBorder;

    public ScrollableWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
        this.scrollingContent = new DynamicListWidget(0, 0, width);
        this.viewport = new BoundedScrollListWidget(0, 0, scrollingContent, height);
        this.scrollableBorder = new SubScreenWidget(0, 0, width, height);
        addDrawableChild(viewport);
        addDrawableChild(scrollableBorder);
    }

    public ScrollableWidget addScrollingWidget(DrawableWidget widget) {
        scrollingContent.addDrawableChild(widget);
        return this;
    }

    public BoundedScrollListWidget getViewport() {
        return viewport;
    }
}
