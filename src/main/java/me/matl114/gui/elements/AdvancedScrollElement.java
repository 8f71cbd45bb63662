/*
 * Draws and drives a scroll bar whose position lives in the shared percentage accessor, so
 * whatever scrolls the content reads the same value this element writes. The thumb's size and
 * place are worked out again at each draw and each input, from the widget's texture height and the
 * two height accessors. Only grabOffset carries state, from a drag's start through its moves.
 */
package me.matl114.gui.elements;

import me.matl114.gui.basic.AbstractElement;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.InputHandler;
import me.matl114.utils.config.ValueAccessor;
import me.matl114.versioned.api.VDrawContext;

/**
 * A vertical scroll bar over a view of viewHeight out of contentHeight. The thumb is as tall as
 * the visible share of the track (at least 8) and sits at percentage (0 to 1) of the free track.
 * A click on the track moves the thumb's centre there; dragging the thumb moves it with the pointer.
 */
public class AdvancedScrollElement extends AbstractElement {
    private static final int MIN_THUMB = 8;
    private final ValueAccessor<Integer> viewHeight;
    private final ValueAccessor<Integer> contentHeight;
    private final ValueAccessor<Double> percentage;
    private boolean background;
    private double grabOffset;

    public AdvancedScrollElement(ValueAccessor<Integer> viewHeight, ValueAccessor<Integer> contentHeight, ValueAccessor<Double> percentage) {
        this.viewHeight = viewHeight;
        this.contentHeight = contentHeight;
        this.percentage = percentage;
        setShowTooltips(false);
    }

    public AdvancedScrollElement setBackGround(boolean background) {
        this.background = background;
        return this;
    }

    private int thumbHeight(int track) {
        int content = Math.max(1, contentHeight.getValue());
        // The long product keeps track times viewHeight from overflowing. For example, track 100,
        // view 50 and content 200 give 25. Content at or below zero counts as 1, and the result is
        // clamped between 8 and the whole track.
        return Math.min(track, Math.max(MIN_THUMB, (int) ((long) track * viewHeight.getValue() / content)));
    }

    private int thumbTop(int track) {
        double share = Math.max(0, Math.min(1, percentage.getValue()));
        // The percentage is clamped to 0..1 before it is scaled over the free track. Track 100
        // with a 25-unit thumb at 0.5 puts the top at round(37.5) = 38.
        return (int) Math.round(share * (track - thumbHeight(track)));
    }

    @Override
    public void renderCentered0(DrawableWidget widget, VDrawContext context, int mouseX, int mouseY, float delta, float alpha, boolean highlight) {
        int width = widget.getTextureWidth();
        int track = widget.getTextureHeight();
        if (background) {
            context.fill(0, 0, width, track, 0x80000000);
        }
        int top = thumbTop(track);
        context.fill(0, top, width, top + thumbHeight(track), highlight ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    private void moveThumbTo(ExecutableWidget widget, double thumbTopInTrack) {
        int track = widget.getTextureHeight();
        int free = track - thumbHeight(track);
        // When the thumb fills the whole track there is no room to move, so the value becomes 0
        // and no division by zero happens. Otherwise the requested top divided by the free length,
        // clamped, becomes the new percentage.
        percentage.setValue(free <= 0 ? 0.0 : Math.max(0, Math.min(1, thumbTopInTrack / free)));
    }

    @Override
    public boolean onAction(ExecutableWidget widget, double mouseX, double mouseY, int button, InputHandler.Type type) {
        int track = widget.getTextureHeight();
        // Turns the pointer's y into track units by subtracting the widget's top and dividing by
        // its texture scale, which matches the units of thumbTop.
        double local = (mouseY - widget.y()) / widget.getTextureScale();
        int top = thumbTop(track);
        switch (type) {
            case MOUSE_CLICK -> {
                // A click on the thumb itself changes nothing, so a press that starts a drag does
                // not make the thumb jump. Anywhere else the thumb centres on the pointer: local
                // 80 with a 25-unit thumb asks for a top of 67.5.
                if (local < top || local >= top + thumbHeight(track)) {
                    moveThumbTo(widget, local - thumbHeight(track) / 2.0);
                }
                return true;
            }
            case MOUSE_START_DRAG -> {
                boolean onThumb = local >= top && local < top + thumbHeight(track);
                // Remembers where on the thumb the drag began, so that point stays under the
                // pointer while dragging. A drag started off the thumb holds the thumb by its
                // centre instead.
                grabOffset = onThumb ? local - top : thumbHeight(track) / 2.0;
                return true;
            }
            case MOUSE_DRAG -> {
                moveThumbTo(widget, local - grabOffset);
                return true;
            }
            default -> {
                // The end of a drag is reported as handled; every other input type is left
                // unhandled.
                return type == InputHandler.Type.MOUSE_RELEASE_DRAG;
            }
        }
    }
}
