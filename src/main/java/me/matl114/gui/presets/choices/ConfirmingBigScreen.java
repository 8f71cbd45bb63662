/*
 * Lays out a dialog box centred in the screen and draws its dark panel and title beneath the
 * widgets. method_25426 sizes and places the box, then refreshWidgets adds the two buttons in the
 * footer. Subclasses extend refreshWidgets to add content between CONTENT_START_Y and the footer,
 * and decide through canConfirm when onConfirmButton may run.
 */
package me.matl114.gui.presets.choices;

import me.matl114.gui.basic.ElementHandler;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.TextProvider;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.basic.WidgetScreen;
import me.matl114.gui.interfaces.ElementFactory;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * A large centred panel with the title on top, content below it, and confirm and cancel buttons
 * at the bottom. Each open builds the widgets anew through refreshWidgets; confirm acts only while
 * canConfirm says so, cancel closes.
 */
public abstract class ConfirmingBigScreen extends WidgetScreen {
    public static final int CONTENT_START_Y = 20;
    public static final int FOOTER_HEIGHT = 28;
    public static final int BUTTON_WIDTH = 60;
    protected int backgroundWidth = 260;
    protected int backgroundHeight = 220;
    protected int x;
    protected int y;
    protected ExecutableWidget confirmButton;

    protected ConfirmingBigScreen(class_2561 title) {
        super(title);
    }

    protected abstract boolean canConfirm(ElementHandler elementHandler);

    protected abstract void onConfirmButton();

    /** The height between the title and the buttons. */
    protected int getContentHeight() {
        return backgroundHeight - CONTENT_START_Y - FOOTER_HEIGHT;
    }

    @Override
    protected void method_25426() {
        // The height is clamped to field_22790 before centring, so the box fits vertically and y
        // is not negative.
        backgroundHeight = Math.min(backgroundHeight, field_22790);
        x = (field_22789 - backgroundWidth) / 2;
        y = (field_22790 - backgroundHeight) / 2;
        refreshWidgets();
    }

    /** Builds the buttons; subclasses add their content after calling this. */
    protected void refreshWidgets() {
        int buttonY = y + backgroundHeight - FOOTER_HEIGHT + 4;
        ElementFactory factory = ElementFactory.DEFAULT;
        // The one-slot array lets the button's own lambdas refer to the element before it exists.
        // They read confirm[0] only when drawn or clicked, which is after it has been set.
        ElementHandler[] confirm = new ElementHandler[1];
        // The click checks canConfirm again before confirming, and the highlight follows the same
        // check at each draw.
        confirm[0] = factory.createButton(TextProvider.of(class_2561.method_43471("gui.done")), TooltipHandler.of(java.util.List.of()),
            button -> { if (canConfirm(confirm[0])) onConfirmButton(); }, () -> false, () -> canConfirm(confirm[0]));
        // Both 60-wide buttons sit 4 units either side of the box's centre. A box at x 0 and width
        // 260 puts confirm at 66 and cancel at 134.
        confirmButton = ExecutableWidget.instance(x + backgroundWidth / 2 - BUTTON_WIDTH - 4, buttonY, BUTTON_WIDTH, 20)
            .setElementHandler(confirm[0]);
        addDrawableChild(confirmButton);
        addDrawableChild(ExecutableWidget.instance(x + backgroundWidth / 2 + 4, buttonY, BUTTON_WIDTH, 20)
            .setElementHandler(factory.createButton(TextProvider.of(class_2561.method_43471("gui.cancel")),
                TooltipHandler.of(java.util.List.of()), button -> method_25419(), () -> false, () -> true)));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel and title are drawn before the call to super, so anything super draws lands on
        // top of them.
        context.method_25294(x, y, x + backgroundWidth, y + backgroundHeight, 0xC0101010);
        context.method_51439(field_22787.field_1772, field_22785, x + 6, y + 6, ElementFactory.TITLE_COLOR, true);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
