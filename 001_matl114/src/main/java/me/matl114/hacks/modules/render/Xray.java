/*
 * Makes blocks outside a configurable whitelist translucent or hidden in the rendered world.
 * isBlocked decides whether a block at a position is affected, using the whitelist and the
 * optional exposed-only rule, and modifyDrawSide, getAlpha and getFluidAlpha turn that decision
 * into face culling and alpha values. A static INSTANCE, set by the constructor, lets the static
 * methods reach the settings. Enabling, disabling, or changing a setting while active reloads the
 * world renderer so chunks are rebuilt under the new rules. Block entities are hidden by
 * cancelling their render event when opacity is zero.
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
     * Default whitelist entries: whitelisted blocks are never blocked by the whitelist test and
     * render normally.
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

    /**
     * Chooses which fluids getFluidAlpha may affect; None leaves every fluid untouched.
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

    private final ModulePath xrayPath = makePath(Configs.RENDER_CONFIG, "xray");

    /**
     * Field initializers, including enable, run before this body, so enable is already built when
     * bound.
     */
    public Xray() {
        super("Xray");
        bindFlag(enable);
        INSTANCE = this;
    }

    public final FlagRef enable = flagBuilder(xrayPath.addEnable()).build();
    public final KeyBindRef hotkey = moduleEntry(
        xrayPath.addHotkey(),
        new MultiKeyBind(),
        xrayPath.addEnable()
    ).build();

    /**
     * Each setting refreshes the renderer only while active, because chunks drawn while disabled
     * don't use these values.
     */
    public final NBTRef<EntrySet<class_2248>> whitelist = builder(xrayPath, EntrySet.parameter())
        .path(xrayPath.add("whitelist").toPath())
        .defaultValue(new EntrySet<>(class_7923.field_41175, ORES))
        .updateListener($ -> refreshIfActive())
        .build();

    /**
     * Alpha from 0 to 255; at 0 block entities are also cancelled in onBlockEntityRender.
     */
    public final IntRef opacity = builder(xrayPath.add("opacity"), IntRef.TYPE)
        .defaultValue(25)
        .validator(Configs.intRange(0, 255))
        .updateListener($ -> refreshIfActive())
        .build();

    public final EnumRef<FluidOpacity> fluidOpacity = builder(xrayPath.add("fluid-opacity"), FluidOpacity.class)
        .defaultValue(FluidOpacity.Both)
        .updateListener($ -> refreshIfActive())
        .build();

    public final FlagRef exposedOnly = builder(xrayPath.add("exposed-only"), Boolean.class)
        .defaultValue(false)
        .updateListener($ -> refreshIfActive())
        .build();

    public final FlagRef affectBlockEntities = builder(xrayPath.add("affect-block-entities"), Boolean.class)
        .defaultValue(true)
        .updateListener($ -> refreshIfActive())
        .build();

    @Override
    public void registerAll() {
        super.registerAll();
        // Block entities are drawn through a cancellable render event rather than the alpha hooks,
        // so they are handled here.
        registerListener(RenderListener.getBlockEntityRenderListener(), this::onBlockEntityRender);
    }

    private void onBlockEntityRender(Event<class_2586> event) {
        if (!affectBlockEntities.get() || event.isCancelled()) return;
        class_2586 blockEntity = event.context();
        class_2248 block = blockEntity.method_11010().method_26204();
        // A nonzero opacity leaves block entities drawn as usual; only an opacity of exactly 0
        // cancels a blocked one.
        if (isActive() && opacity.get() == 0 && isBlocked(block, blockEntity.method_11016()))
            event.cancel();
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

    /**
     * Skipped when the world or the world renderer is null; method_3279 reloads every chunk.
     */
    private void refreshWorldRenderer() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1769 == null) return;
        client.field_1769.method_3279();
    }

    /**
     * A block outside the whitelist is always blocked; with exposedOnly on, a whitelisted block is
     * also blocked unless isExposed finds an open neighbour. A null pos skips the exposure test.
     */
    public boolean isBlocked(class_2248 block, class_2338 pos) {
        return !whitelist.get().test(block) || (exposedOnly.get() && pos != null && !isExposed(pos));
    }

    /**
     * Checks all six neighbours; the first one whose method_26225 is false makes the block
     * exposed. With no world loaded the answer is false, so exposedOnly then blocks every block.
     */
    private boolean isExposed(class_2338 pos) {
        if (mc.field_1687 == null) return false;
        for (class_2350 direction : class_2350.values()) {
            class_2338 adjacentPos = pos.method_10093(direction);
            class_2680 adjacentState = mc.field_1687.method_8320(adjacentPos);
            if (!adjacentState.method_26225()) return true;
        }
        return false;
    }

    /**
     * Only turns a culled face (original false) into a drawn one, and only for unblocked blocks.
     * The face is drawn if the neighbour's face shape differs from class_259.method_1077, the
     * neighbour is another block, it fails method_26212, or it is itself blocked. Example: an ore
     * beside a hidden stone block gets that face drawn instead of leaving a hole.
     */
    public boolean modifyDrawSide(class_2680 state, class_1922 world, class_2338 pos, class_2350 facing, boolean original) {
        if (original || isBlocked(state.method_26204(), pos)) return original;

        class_2338 adjacentPos = pos.method_10093(facing);
        class_2680 adjacentState = world.method_8320(adjacentPos);
        return adjacentState.method_26173(world, adjacentPos, facing.method_10153()) != class_259.method_1077()
            || adjacentState.method_26204() != state.method_26204()
            || !adjacentState.method_26212(world, adjacentPos)
            || isBlocked(adjacentState.method_26204(), adjacentPos);
    }

    public static boolean isXrayActive() {
        return INSTANCE != null && INSTANCE.isActive();
    }

    /**
     * Returns -1 for no change, otherwise the opacity; at the default 25 without Sodium or an Iris
     * shader pack, a blocked block gets 25, and with either of them it gets 0.
     */
    public static int getAlpha(class_2680 state, class_2338 pos) {
        Xray xray = INSTANCE;
        if (xray == null || !xray.isActive() || !xray.isBlocked(state.method_26204(), pos)) return -1;
        return isTranslucencyUnsupported() ? 0 : xray.opacity.get();
    }

    /**
     * A fluid is judged by the block of its state from method_15759, and only when fluidOpacity
     * selects that fluid.
     */
    public static int getFluidAlpha(class_3610 state, class_2338 pos) {
        Xray xray = INSTANCE;
        if (xray == null || !xray.isActive() || !xray.shouldApplyFluidOpacity(state) || !xray.isBlocked(state.method_15759().method_26204(), pos))
            return -1;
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

    /**
     * Both matches either of the two fluid tags; each of the four constants has its own case.
     */
    private boolean shouldApplyFluidOpacity(class_3610 state) {
        return switch (fluidOpacity.get()) {
            case None -> false;
            case Water -> state.method_15767(class_3486.field_15517);
            case Lava -> state.method_15767(class_3486.field_15518);
            case Both -> state.method_15767(class_3486.field_15517) || state.method_15767(class_3486.field_15518);
        };
    }
}
