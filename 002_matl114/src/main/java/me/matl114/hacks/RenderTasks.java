package me.matl114.hacks;

import me.matl114.hacks.api.ModuleGroup;
import me.matl114.hacks.modules.render.Xray;

/** The render modules. */
public class RenderTasks extends ModuleGroup {
    private static RenderTasks instance;
    private final Xray xray;

    public RenderTasks() {
        super("render");
        instance = this;
        xray = add(new Xray());
    }

    public static Xray getXray() {
        return instance.xray;
    }
}
