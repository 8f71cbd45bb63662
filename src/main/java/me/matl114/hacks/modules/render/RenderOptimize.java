/*
 * Holds render savings: a flag for a lighter particle tick, and a set of entity types whose name
 * above the head is hidden. The renderer asks the test method once per entity.
 */
package me.matl114.hacks.modules.render;

import java.util.List;

import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.config.EntrySet;
import me.matl114.managers.Configs;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.NBTRef;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_7923;

/**
 * Render savings: particles that skip world collision while they move, and entity types whose
 * name above the head is not drawn.
 */
public class RenderOptimize extends BaseModule {
    public static RenderOptimize INSTANCE;

    public final ModulePath root = makePath(Configs.RENDER_CONFIG, "render-optimize");
    public final FlagRef enableParticleTickOpt = flagBuilder(root.add("particle-tick-opt")).build();
    /**
     * Starts empty over the entity-type registry, so no name is hidden until types are added.
     */
    public final NBTRef<EntrySet<class_1299<?>>> hideDisplayName = builder(root.add("hide-display-name"), EntrySet.parameter())
        .defaultValue(new EntrySet<>(class_7923.field_41177, List.of()))
        .build();

    public RenderOptimize() {
        super("RenderOptimize");
        INSTANCE = this;
    }

    public boolean shouldCancelShowDisplayName(class_1297 entity) {
        // Compares by the entity's type rather than the entity itself, so every entity of a listed
        // type is hidden.
        return hideDisplayName.get().test(entity.method_5864());
    }
}
