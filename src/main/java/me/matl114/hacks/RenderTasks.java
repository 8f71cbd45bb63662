/*
 * Creates the render group with the Xray, render optimisation, sky and hand view modules, in that
 * order, and gives static access to each. The getters read the instance saved by the constructor,
 * so they throw a NullPointerException until a RenderTasks has been built.
 */
package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.render.HandView;
import me.matl114.hacks.modules.render.RenderOptimize;
import me.matl114.hacks.modules.render.SkyRender;
import me.matl114.hacks.modules.render.Xray;

/** The render modules. */
public class RenderTasks extends ModuleGroup {
    private static RenderTasks instance;
    private final Xray xray;
    private final RenderOptimize renderOptimize;
    private final SkyRender skyRender;
    private final HandView handView;

    public RenderTasks() {
        super("render");
        instance = this;
        xray = add(new Xray());
        renderOptimize = add(new RenderOptimize());
        skyRender = add(new SkyRender());
        handView = add(new HandView());
    }

    public static RenderOptimize getRenderOptimize() {
        return instance.renderOptimize;
    }

    public static SkyRender getSkyRender() {
        return instance.skyRender;
    }

    public static HandView getHandView() {
        return instance.handView;
    }

    public static Xray getXray() {
        return instance.xray;
    }
}
