/*
 * Lays out the header and the scroll list as two stacked children and feeds the list a cap that is
 * read on every call. Changes to the cap or to the header's height take effect without rebuilding
 * anything.
 */
package me.matl114.gui.basic;

/**
 * Stacks a fixed header above a scrollable body. The body is wrapped in a
 * {@link BoundedScrollListWidget} whose height is capped at {@code maxHeight - header.height()}.
 */
public class HeaderListWidget extends DynamicListWidget implements HeightBounded {
    /**
     * Default cap; until setMaxHeight is called, only content taller than this is clipped.
     */
    public static final int UNBOUNDED = 536870911;

    private final DrawableWidget header;
    private final DynamicListWidget body;
    private final BoundedScrollListWidget list;
    private int maxHeight = UNBOUNDED;

    public HeaderListWidget(DrawableWidget header, DynamicListWidget body) {
        super(0, 0, Math.max(header.width(), body.width()));
        this.header = header;
        this.body = body;
        this.list = new BoundedScrollListWidget(0, 0, body, () -> Math.max(0, maxHeight - header.height()));
        this.addDrawableChild(header);
        this.addDrawableChild(list);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Negative caps are stored as 0, which leaves the list with no visible height.
        this.maxHeight = Math.max(0, maxHeight);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public DrawableWidget getHeader() {
        return header;
    }

    public DynamicListWidget getBody() {
        return body;
    }

    public BoundedScrollListWidget getList() {
        return list;
    }
}
