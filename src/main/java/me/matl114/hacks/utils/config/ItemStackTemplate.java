/*
 * Holds an item stack as an NBT compound and decodes it lazily into a cached stack. That cache is
 * rebuilt whenever ItemStackUtils.registry() returns a different instance. setType and
 * setItemStack replace the compound and either clear or prime the cache. The editor widget lays
 * out a slot preview, an item-id input and an edit button. When a player exists it also adds an
 * import button that takes the main-hand stack. Every edit is pushed back through value.accept so
 * the config sees the change.
 */
package me.matl114.hacks.utils.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import me.matl114.gui.Constants;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.elements.IconElement;
import me.matl114.gui.elements.SlotElement;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.hacks.InvTasks;
import me.matl114.managers.config.NBTParsable;
import me.matl114.managers.config.NBTType;
import me.matl114.utils.ItemStackUtils;
import me.matl114.utils.config.AttrKeyValue;
import me.matl114.utils.config.BaseAttrKeyValue;
import me.matl114.versioned.api.VItem;
import me.matl114.versioned.api.VNbt;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

public final class ItemStackTemplate implements NBTParsable<ItemStackTemplate> {
    private static final class_310 MC = class_310.method_1551();

    /**
     * Only compound tags decode; any other NBT value fails with an error result.
     */
    private static final Codec<class_2487> NBT_COMPOUND_CODEC = VNbt.CODEC.comapFlatMap(
            vanilla -> vanilla instanceof class_2487 compound
                    ? DataResult.success(compound)
                    : DataResult.error(() -> "ItemStackTemplate source must be an NBT compound"),
            compound -> compound);

    /**
     * The default wraps an empty compound, which has no "id", so itemId falls back to
     * class_1802.field_8162.
     */
    public static final NBTType<ItemStackTemplate> TYPE = new NBTType<>(
            "itemstacktemplate",
            NBT_COMPOUND_CODEC.xmap(ItemStackTemplate::new, ItemStackTemplate::nbt),
            ItemStackTemplate::createWidget,
            new ItemStackTemplate(new class_2487()));

    /**
     * nbt is the source of truth. cachedItemStack is valid only while cachedRegistry is the same
     * instance as the current registry.
     */
    private class_2487 nbt;
    @Nullable
    private class_5455 cachedRegistry;
    @Nullable
    private class_1799 cachedItemStack;

    public ItemStackTemplate(class_2487 nbt) {
        this.nbt = nbt.method_10553();
    }

    public ItemStackTemplate(class_1792 item) {
        // getOrThrow throws if encoding fails, and the cast assumes the encoded result is a
        // compound.
        this((class_2487) class_1799.field_24671.encodeStart(class_2509.field_11560, new class_1799(item)).getOrThrow());
    }

    private ItemStackTemplate(class_1799 itemStack) {
        this(VItem.getInstance().toNbt(itemStack, ItemStackUtils.registry()));
    }

    public class_2487 nbt() {
        return nbt.method_10553();
    }

    public class_2960 itemId() {
        // An "id" that is missing, fails to parse or is not registered falls back to field_8162's
        // id.
        var idText = nbt.method_10558("id");
        var id = idText != null ? class_2960.method_12829(idText) : null;
        return id != null && class_7923.field_41178.method_10250(id)
                ? id
                : class_7923.field_41178.method_10221(class_1802.field_8162);
    }

    public void setType(class_2960 id) {
        // Replaces the whole compound, so any other tags are dropped and count resets to 1. The
        // cache is cleared so the next itemStack call decodes again.
        var next = new class_2487();
        next.method_10582("id", id.toString());
        next.method_10569("count", 1);
        nbt = next;
        cachedRegistry = null;
        cachedItemStack = null;
    }

    @Nullable
    private static class_5455 getDynamicRegistryManager() {
        return MC.method_1562() == null ? null : MC.method_1562().method_29091();
    }

    private class_1799 previewStack() {
        // With no method_1562 the preview is built from itemId alone and ignores the rest of the
        // NBT.
        if (getDynamicRegistryManager() == null) {
            return new class_1799(class_7923.field_41178.method_63535(itemId()));
        }
        return itemStack();
    }

    public class_1799 itemStack() {
        var registry = ItemStackUtils.registry();
        // Compared by reference, so a new registry object forces a fresh decode of the same NBT.
        if (cachedItemStack == null || cachedRegistry != registry) {
            try {
                var decoded = VItem.getInstance().fromNbt(nbt, registry);
                // Null, empty or throwing decodes all fall back to a field_8162 stack, so this
                // never returns null.
                cachedItemStack = decoded == null || decoded.method_7960()
                        ? new class_1799(class_1802.field_8162)
                        : decoded;
            } catch (Throwable ignored) {
                cachedItemStack = new class_1799(class_1802.field_8162);
            }
            cachedRegistry = registry;
        }
        return cachedItemStack;
    }

    public void setItemStack(class_1799 itemStack) {
        var registry = ItemStackUtils.registry();
        nbt = VItem.getInstance().toNbt(itemStack, registry);
        // Priming the cache avoids decoding the just-encoded NBT again under the same registry.
        cachedRegistry = registry;
        cachedItemStack = itemStack.method_7972();
    }

    @Override
    public NBTType<ItemStackTemplate> type() {
        return TYPE;
    }

    private static DrawableWidget createWidget(
            ElementFactory factory, AttrKeyValue<ItemStackTemplate> value, int x, int y, int dx, int dy) {
        var hasPlayer = MC.field_1724 != null;
        // A player adds a two-wide import button, making four icon widths instead of two. E.g.
        // dx=200, dy=20 with a player gives iconSize 20 and input 120. Preview sits at 0, input at
        // 20, edit at 140 and import at 160 with width 40.
        var iconSize = Math.min(dy, dx / (hasPlayer ? 4 : 2));
        var inputWidth = Math.max(0, dx - (hasPlayer ? 4 : 2) * iconSize);
        BooleanSupplier canEdit = () -> getDynamicRegistryManager() != null;

        BaseAttrKeyValue<String> idValue = AttrKeyValue.str(
                "item-id",
                value.get() == null ? "minecraft:air" : value.get().itemId().toString());
        // Only ids that parse and are registered are accepted.
        idValue.addValidator(text -> {
            var id = class_2960.method_12829(text);
            return id != null && class_7923.field_41178.method_10250(id);
        });
        idValue.addListener(text -> {
            var source = value.get();
            var id = class_2960.method_12829(text);
            // setType discards every other tag, so it runs only when the id really changes.
            // Otherwise the updater re-setting the same text would wipe the stack's data.
            if (source != null && id != null && !id.equals(source.itemId())) {
                source.setType(id);
                value.accept(source);
            }
        });
        // The field re-reads from value so it follows changes made elsewhere, such as edit or
        // import.
        idValue.setUpdater(() -> value.get() == null ? "minecraft:air" : value.get().itemId().toString());
        var inputWidget = factory.createInput(idValue, iconSize, 0, inputWidth, dy);

        ButtonAction editAction = ButtonAction.run(() -> {
            // Also guarded here because the button's active condition may not block every call.
            if (!canEdit.getAsBoolean()) {
                return;
            }
            var source = value.get();
            if (source == null) {
                return;
            }
            // The callback mutates the same source and re-accepts it, so listeners on value are
            // notified.
            InvTasks.openEditScreen(source.itemStack(), itemStack -> {
                source.setItemStack(itemStack);
                value.accept(source);
            });
        });
        var base = new SubScreenWidget(x, y, dx, dy);
        // With small widths iconSize can be 0 (e.g. dx=3 gives 3/2 = 1 without a player and 0 with
        // one), and zero-sized children are skipped.
        if (iconSize > 0) {
            base.addDrawableChild(factory.createElement(
                    new SlotElement(() -> {
                                var source = value.get();
                                return source == null ? class_1799.field_8037 : source.previewStack();
                            })
                            .setSlotFrame(false),
                    null,
                    null,
                    0,
                    (dy - iconSize) / 2,
                    iconSize,
                    iconSize));
        }
        if (inputWidth > 0) {
            base.addDrawableChild(inputWidget);
        }
        if (iconSize > 0) {
            base.addDrawableChild(factory.createElement(
                    IconElement.fixedGui(Constants.EDITOR_SPRITE, editAction)
                            .withActiveActionCondition(icon -> canEdit.getAsBoolean())
                            .withTooltips(TooltipHandler.of(List.of(class_2561.method_43471(
                                    "widget.nbt-parsable.item-stack-template.edit.tooltips")))),
                    null,
                    null,
                    iconSize + inputWidth,
                    (dy - iconSize) / 2,
                    iconSize,
                    iconSize));
        }

        if (hasPlayer && iconSize > 0) {
            base.addDrawableChild(factory.createExecuteButton(
                    () -> class_2561.method_48321(
                            "widget.nbt-parsable.item-stack-template.import", "\u5bfc\u5165"),
                    () -> List.of(class_2561.method_43471("widget.nbt-parsable.item-stack-template.import.tooltips")),
                    ButtonAction.run(() -> {
                        if (MC.field_1724 == null) {
                            return;
                        }
                        // The held stack is converted to NBT through ItemStackUtils.registry() and
                        // replaces the whole value.
                        var source = new ItemStackTemplate(MC.field_1724.method_6047().method_7972());
                        value.accept(source);
                    }),
                    2 * iconSize + inputWidth,
                    (dy - iconSize) / 2,
                    2 * iconSize,
                    iconSize));
        }
        return base;
    }
}
