package me.matl114.hacks.api;

import java.util.ArrayList;
import java.util.List;

/** A named set of modules, created together when the mod starts. */
public abstract class ModuleGroup {
    private final String name;
    private final List<BaseModule> modules = new ArrayList<>();

    protected ModuleGroup(String name) {
        this.name = name;
    }

    protected <T extends BaseModule> T add(T module) {
        modules.add(module);
        return module;
    }

    public String getName() {
        return name;
    }

    public List<BaseModule> getModules() {
        return modules;
    }
}
