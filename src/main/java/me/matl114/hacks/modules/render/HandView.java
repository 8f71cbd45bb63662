/*
 * Configures and draws a glow over the first-person hand. It has a switch, a glow flag, a colour
 * that defaults to white and an opacity. After the hand render pass it asks the model face factory
 * to draw its collected faces in 2D.
 */
package me.matl114.hacks.modules.render;

import java.awt.Color;

import me.matl114.events.RenderListener;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.config.WrapColor;
import me.matl114.managers.Configs;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.IntRef;
import me.matl114.managers.config.NBTRef;
import me.matl114.versioned.api.ModelFaceFactory;

/**
 * A glow over the first-person arm: PlayerEntityRendererMixin collects the arm in the glow colour,
 * and once the hand is drawn the collected faces are drawn over it.
 */
public class HandView extends BaseModule {
    public static HandView INSTANCE;

    public final ModulePath root = makePath(Configs.RENDER_CONFIG, "hand-view");
    public final FlagRef enable = flagBuilder(root.addEnable()).build();
    public final FlagRef glow = flagBuilder(root.add("glow")).build();
    public final NBTRef<WrapColor> glowColor = builder(root.add("glow-color"), WrapColor.class)
        .defaultValue(new WrapColor(Color.WHITE))
        .build();
    /**
     * Opacity of the glow colour, held to 0 through 255, so the default 128 is about half opaque.
     */
    public final IntRef glowAlpha = intBuilder(root.add("glow-alpha")).defaultValue(128).validator(Configs.intRange(0, 255)).build();

    public HandView() {
        super("HandView");
        bindFlag(enable);
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        // Runs after the hand is drawn, so the faces land on top of it.
        registerListener(RenderListener.getPostRenderHand(), () -> ModelFaceFactory.getInstance().render2D(0));
    }
}
