package me.matl114.hacks.api;

/** A dotted config path; each add goes one level deeper. */
public record ModulePath(String path) {
    public ModulePath add(String child) {
        return new ModulePath(path + "." + child);
    }

    public ModulePath addEnable() {
        return add("enable");
    }

    public ModulePath addHotkey() {
        return add("hotkey");
    }

    public String toPath() {
        return path;
    }
}
