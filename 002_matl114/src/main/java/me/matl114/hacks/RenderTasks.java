package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.render.RenderOptimize;
import me.matl114.hacks.modules.render.Xray;

/** The render modules. */
public class RenderTasks extends ModuleGroup {
    private static RenderTasks instance;
    private final Xray xray;
    private final RenderOptimize renderOptimize;

    public RenderTasks() {
        super("render");
        instance = this;
        xray = add(new Xray());
        renderOptimize = add(new RenderOptimize());
    }

    public static RenderOptimize getRenderOptimize() {
        return instance.renderOptimize;
    }

    public static Xray getXray() {
        return instance.xray;
    }
}
