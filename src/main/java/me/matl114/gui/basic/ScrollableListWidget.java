package me.matl114.gui.basic;

/** A ScrollableWidget whose scrolling widgets can be swapped out. */
public class ScrollableListWidget extends ScrollableWidget {
    public ScrollableListWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void clearScrollingWidget() {
        scrollingContent.clearChildren();
        viewport.setYOffset(0);
    }
}
