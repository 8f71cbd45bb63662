/*
 * Makes blocks that fail a configurable whitelist see-through. The static hooks getAlpha and
 * getFluidAlpha give renderers an opacity, or -1 for "untouched", which withAlpha applies to
 * the vertices they write. modifyDrawSide forces faces to
 * be drawn that would otherwise be culled. A block-entity render listener cancels blocked block
 * entities when opacity is 0. Every setting's update listener, and each enable or disable,
 * re-marks the sections around the player so already built geometry picks up the change. The
 * static INSTANCE, set in the constructor, is how the static hooks reach these settings. With
 * Sodium loaded or an Iris shader pack in use, translucency is unsupported and blocked blocks get
 * opacity 0.
 */
package me.matl114.hacks.modules.render;

import java.lang.reflect.Method;
import java.util.List;

import me.matl114.events.Event;
import me.matl114.events.RenderListener;
import me.matl114.hacks.api.BaseModule;
import me.matl114.hacks.api.ModulePath;
import me.matl114.hacks.utils.config.EntrySet;
import me.matl114.managers.Configs;
import me.matl114.managers.config.ConfigEnum;
import me.matl114.managers.config.EnumRef;
import me.matl114.managers.config.FlagRef;
import me.matl114.managers.config.IntRef;
import me.matl114.managers.config.KeyBindRef;
import me.matl114.managers.config.NBTRef;
import me.matl114.managers.input.MultiKeyBind;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_4076;
import net.minecraft.class_4588;
import net.minecraft.class_7923;

public class Xray extends BaseModule {
    /**
     * Set by the constructor, so the last constructed module wins; the static helpers treat null
     * as inactive.
     */
    public static Xray INSTANCE;

    /**
     * Read once at class load; while true, translucency is always reported unsupported.
     */
    private static final boolean SODIUM_LOADED = FabricLoader.getInstance().isModLoaded("sodium");
    private static final Object IRIS_API;
    private static final Method IRIS_SHADER_PACK_IN_USE;

    static {
        Object api = null;
        Method shaderPackInUse = null;
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            try {
                Class<?> apiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                api = apiClass.getMethod("getInstance").invoke(null);
                shaderPackInUse = apiClass.getMethod("isShaderPackInUse");
            } catch (ReflectiveOperationException | LinkageError ignored) {
                api = null;
                shaderPackInUse = null;
            }
        }
        IRIS_API = api;
        IRIS_SHADER_PACK_IN_USE = shaderPackInUse;
    }

    /**
     * Default whitelist contents: isBlocked tests the EntrySet built from these blocks, so listed
     * blocks keep their normal look and every other block becomes see-through.
     */
    public static final List<class_2248> ORES = List.of(
        class_2246.field_10418,
        class_2246.field_29219,
        class_2246.field_10212,
        class_2246.field_29027,
        class_2246.field_10571,
        class_2246.field_29026,
        class_2246.field_10090,
        class_2246.field_29028,
        class_2246.field_10080,
        class_2246.field_29030,
        class_2246.field_10442,
        class_2246.field_29029,
        class_2246.field_10013,
        class_2246.field_29220,
        class_2246.field_27120,
        class_2246.field_29221,
        class_2246.field_23077,
        class_2246.field_10213,
        class_2246.field_22109
    );

    private final ModulePath xrayPath = makePath(Configs.RENDER_CONFIG, "xray");

    /**
     * Java runs the field initializers below before this body, so enable is already built when it
     * is bound, even though it is declared after the constructor.
     */
    public Xray() {
        super("Xray");
        bindFlag(enable);
        INSTANCE = this;
    }

    public final FlagRef enable = flagBuilder(xrayPath.addEnable()).build();

    /**
     * The hotkey is registered against the same enable path as the flag above, as its third
     * argument.
     */
    public final KeyBindRef hotkey = moduleEntry(
        xrayPath.addHotkey(),
        new MultiKeyBind(),
        xrayPath.addEnable()
    ).build();

    /**
     * Built from the module path with an explicit path override to the whitelist key. A change
     * triggers a rebuild only while active, because the hooks return -1 anyway when inactive.
     */
    public final NBTRef<EntrySet<class_2248>> whitelist = builder(xrayPath, EntrySet.parameter())
        .path(xrayPath.add("whitelist").toPath())
        .defaultValue(new EntrySet<>(class_7923.field_41175, ORES))
        .updateListener(ignored -> refreshIfActive())
        .build();

    /**
     * Alpha for blocked blocks, limited to 0 to 255. The default 25 gives about 25/255 ≈ 0.1
     * opacity. A value of 0 additionally removes blocked block entities through
     * onBlockEntityRender.
     */
    public final IntRef opacity = builder(xrayPath.add("opacity"), IntRef.TYPE)
        .defaultValue(25)
        .validator(Configs.intRange(0, 255))
        .updateListener(ignored -> refreshIfActive())
        .build();

    public final EnumRef<FluidOpacity> fluidOpacity = builder(xrayPath.add("fluid-opacity"), FluidOpacity.class)
        .defaultValue(FluidOpacity.Both)
        .updateListener(ignored -> refreshIfActive())
        .build();

    public final FlagRef exposedOnly = builder(xrayPath.add("exposed-only"), Boolean.class)
        .defaultValue(false)
        .updateListener(ignored -> refreshIfActive())
        .build();

    public final FlagRef affectBlockEntities = builder(xrayPath.add("affect-block-entities"), Boolean.class)
        .defaultValue(true)
        .updateListener(ignored -> refreshIfActive())
        .build();

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(RenderListener.getBlockEntityRenderListener(),
            this::onBlockEntityRender);
    }

    private void onBlockEntityRender(Event<class_2586> event) {
        // A cancel set earlier by another listener is left alone. With affect-block-entities off,
        // block entities are never cancelled here.
        if (!affectBlockEntities.get() || event.isCancelled()) return;
        class_2586 blockEntity = event.context();
        class_2248 block = blockEntity.method_11010().method_26204();

        // fully transparent blocked block entities are skipped entirely
        if (isActive() && opacity.get() == 0 && isBlocked(block, blockEntity.method_11016())) {
            event.cancel();
        }
    }

    @Override
    public void onEnableModule() {
        refreshWorldRenderer();
    }

    @Override
    public void onDisableModule() {
        refreshWorldRenderer();
    }

    private void refreshIfActive() {
        if (isActive()) refreshWorldRenderer();
    }

    // marks every section within view distance for a rebuild
    private void refreshWorldRenderer() {
        class_310 client = class_310.method_1551();
        // With no world or player loaded there are no sections to rebuild, so setting changes made
        // then have no effect until the next rebuild.
        if (client.field_1687 == null || client.field_1724 == null) return;
        int x = class_4076.method_18675(client.field_1724.method_31477());
        int z = class_4076.method_18675(client.field_1724.method_31479());
        // The box spans radius either side of the player horizontally and the full world height
        // vertically. For example, player x 2 with radius 8 covers -6 to 10 on that axis.
        int radius = client.field_1690.method_38521();
        int minY = client.field_1687.method_32891();
        // maxY is inclusive, hence the -1 after adding the height to minY.
        int maxY = minY + client.field_1687.method_32890() - 1;
        client.field_1769.method_62219(x - radius, minY, z - radius, x + radius, maxY, z + radius);
        client.field_1769.method_3292();
    }

    /**
     * Blocked means off the whitelist, or, with exposed-only on and a non-null pos, enclosed per
     * isExposed. So exposed-only hides even whitelisted blocks that are enclosed, and a null pos
     * skips that second check.
     */
    public boolean isBlocked(class_2248 block, class_2338 pos) {
        return !whitelist.get().test(block) || (exposedOnly.get() && pos != null && !isExposed(pos));
    }

    /**
     * Returns true at the first neighbour, over every class_2350 value, whose state fails
     * method_26212. With no world loaded it answers false, which under exposed-only marks the
     * block as blocked.
     */
    private boolean isExposed(class_2338 pos) {
        if (mc.field_1687 == null) return false;
        for (class_2350 direction : class_2350.values()) {
            class_2338 adjacentPos = pos.method_10093(direction);
            class_2680 adjacentState = mc.field_1687.method_8320(adjacentPos);
            if (!adjacentState.method_26212(mc.field_1687, adjacentPos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A side that is already drawn, or a blocked block, keeps the original answer. Only a
     * whitelisted block's culled side can be switched on here.
     */
    public boolean modifyDrawSide(class_2680 state, class_1922 world, class_2338 pos, class_2350 facing, boolean original) {
        if (original || isBlocked(state.method_26204(), pos)) return original;
        class_2338 adjacentPos = pos.method_10093(facing);
        class_2680 adjacentState = world.method_8320(adjacentPos);

        // The face is forced visible if any of these holds: the neighbour's face shape differs
        // from method_1077, the neighbour is a different block, it fails method_26212, or it is
        // itself blocked. So a kept block shows through a see-through neighbour, while runs of the
        // same kept block still cull between themselves.
        return adjacentState.method_26173(facing.method_10153()) != class_259.method_1077()
            || adjacentState.method_26204() != state.method_26204()
            || !adjacentState.method_26212(world, adjacentPos)
            || isBlocked(adjacentState.method_26204(), adjacentPos);
    }

    public static boolean isXrayActive() {
        return INSTANCE != null && INSTANCE.isActive();
    }

    /**
     * -1 means "leave alpha unchanged" and is returned when there is no instance, the module is
     * inactive, or the block is not blocked. INSTANCE is read once into a local, so every check
     * and the opacity read use the same object. At the default 25 without Sodium or an Iris
     * shader pack, a blocked block gets 25, and with either of them it gets 0.
     */
    public static int getAlpha(class_2680 state, class_2338 pos) {
        Xray xray = INSTANCE;
        if (xray == null || !xray.isActive() || !xray.isBlocked(state.method_26204(), pos)) return -1;
        return isTranslucencyUnsupported() ? 0 : xray.opacity.get();
    }

    /**
     * Same contract for fluids, but only for the fluid kinds chosen by fluidOpacity. Whether it is
     * blocked is judged on the block state given by method_15759.
     */
    public static int getFluidAlpha(class_3610 state, class_2338 pos) {
        Xray xray = INSTANCE;
        if (xray == null || !xray.isActive() || !xray.shouldApplyFluidOpacity(state) || !xray.isBlocked(state.method_15759().method_26204(), pos)) {
            return -1;
        }
        return isTranslucencyUnsupported() ? 0 : xray.opacity.get();
    }

    /**
     * The Iris query runs on every call, so switching shader packs takes effect on the next
     * lookup; a failed call counts as supported.
     */
    private static boolean isTranslucencyUnsupported() {
        if (SODIUM_LOADED) return true;
        if (IRIS_API == null) return false;
        try {
            return (boolean) IRIS_SHADER_PACK_IN_USE.invoke(IRIS_API);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return false;
        }
    }

    /** The consumer itself for alpha -1, else one that writes every vertex colour with that alpha. */
    public static class_4588 withAlpha(class_4588 consumer, int alpha) {
        return alpha < 0 ? consumer : new AlphaVertexConsumer(consumer, alpha);
    }

    private record AlphaVertexConsumer(class_4588 consumer, int alpha) implements class_4588 {
        @Override
        public class_4588 method_22912(float x, float y, float z) {
            consumer.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int ignored) {
            consumer.method_1336(red, green, blue, alpha);
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            consumer.method_39415(alpha << 24 | argb & 0xFFFFFF);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            consumer.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            consumer.method_60796(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            consumer.method_22921(u, v);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            consumer.method_22914(x, y, z);
            return this;
        }
    }

    private boolean shouldApplyFluidOpacity(class_3610 state) {
        // None turns fluid alpha off entirely. Water and Lava each test one tag. Both accepts
        // either tag.
        return switch (fluidOpacity.get()) {
            case None -> false;
            case Water -> state.method_15767(class_3486.field_15517);
            case Lava -> state.method_15767(class_3486.field_15518);
            case Both -> state.method_15767(class_3486.field_15517) || state.method_15767(class_3486.field_15518);
        };
    }

    /**
     * The four constants are the choices offered for fluid-opacity. getConfigEnumType supplies the
     * type key this enum is registered with through ConfigEnum.
     */
    public enum FluidOpacity implements ConfigEnum {
        None,
        Water,
        Lava,
        Both;

        @Override
        public String getConfigEnumType() {
            return "xray_fluid_opacity";
        }
    }
}
