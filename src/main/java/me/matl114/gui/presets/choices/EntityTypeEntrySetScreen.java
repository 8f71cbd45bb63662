/*
 * Lets the user edit a three-part selection of whole groups, extra entity types added on top of
 * them, and entity types excluded from them. The constructor copies the initial triplet into the
 * screen's own sets. refreshWidgets builds one collapsible section for each group value that has
 * at least one registry entity type whose method_5891 returns that group. The row and group
 * buttons change the sets in place, a filter field hides rows and sections that do not match, and
 * confirming hands the three sets to the callback as a new triplet.
 */
package me.matl114.gui.presets.choices;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import me.matl114.gui.ConditionalWidget;
import me.matl114.gui.FilterService;
import me.matl114.gui.WidgetUtils;
import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.ContentDelegateWidget;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicContentWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.ElementHandler;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.RenderHandler;
import me.matl114.gui.basic.ScrollableListWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.basic.TextProvider;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.gui.presets.single.RegistryDisplays;
import me.matl114.utils.config.ValueAccessor;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import oshi.util.tuples.Triplet;

public class EntityTypeEntrySetScreen extends ConfirmingBigScreen {
    private static final int WIDTH = 240;
    private static final int ROW_HEIGHT = 20;
    private static final int HEADER_HEIGHT = 12;
    /**
     * May be null; confirming then only calls method_25419 and reports nothing.
     */
    private final Consumer<Triplet<Set<class_1311>, Set<class_1299<?>>, Set<class_1299<?>>>> callback;
    private final ElementFactory factory;
    private final Set<class_1311> groups;
    private final Set<class_1299<?>> additional;
    private final Set<class_1299<?>> excluded;
    private final ValueAccessor<String> filterInput = ValueAccessor.holder("");
    private final ValueAccessor<Boolean> regexFilter = ValueAccessor.holder(false);
    private DynamicListWidget sectionList;
    private ScrollableListWidget sectionViewport;

    public EntityTypeEntrySetScreen(Triplet<Set<class_1311>, Set<class_1299<?>>, Set<class_1299<?>>> initial,
            Consumer<Triplet<Set<class_1311>, Set<class_1299<?>>, Set<class_1299<?>>>> callback, ElementFactory factory) {
        super(class_2561.method_43470("Entity type set"));
        this.callback = callback;
        this.factory = factory;
        // Each set is copied, so edits do not touch the caller's sets before confirm;
        // LinkedHashSet keeps the original order.
        this.groups = new LinkedHashSet<>(initial.getA());
        this.additional = new LinkedHashSet<>(initial.getB());
        this.excluded = new LinkedHashSet<>(initial.getC());
    }

    @Override
    protected boolean canConfirm(ElementHandler elementHandler) {
        // Any state can be confirmed, including all three sets being empty.
        return true;
    }

    @Override
    protected void onConfirmButton() {
        if (callback != null) {
            // The same set instances the screen edits are passed on, not copies.
            callback.accept(new Triplet<>(groups, additional, excluded));
        }
        method_25419();
    }

    @Override
    protected void refreshWidgets() {
        super.refreshWidgets();
        this.sectionList = new DynamicListWidget(0, 0, WIDTH);
        // The whole registry is streamed once per group value; a group with no entity types gets
        // no section.
        for (class_1311 group : class_1311.values()) {
            List<class_1299<?>> entityTypes = class_7923.field_41177.method_10220()
                    .filter(entityType -> entityType.method_5891() == group)
                    .toList();
            if (!entityTypes.isEmpty()) {
                addGroupSection(group, entityTypes);
            }
        }
        // Leaves 26 pixels of the content height for the 20-pixel filter row and spacing, clamped
        // to 1 so a very short screen still gets a valid viewport (for example, a content height
        // of 20 gives 1).
        int viewportHeight = Math.max(1, getContentHeight() - 26);
        this.sectionViewport = new ScrollableListWidget(0, 4, WIDTH, viewportHeight);
        this.sectionViewport.addScrollingWidget(this.sectionList);
        DynamicListWidget content = new DynamicListWidget(0, 0, WIDTH);
        // Every filter change calls refreshSections, which re-attaches the same section list
        // rather than rebuilding it.
        content.addDrawableChild(FilterService.createFilterWithRegex(this.filterInput, this.regexFilter,
                this::refreshSections, 0, 0, WIDTH, 20));
        content.addDrawableChild(this.sectionViewport);
        new ContentDelegateWidget<>(x + backgroundWidth / 2 - WIDTH / 2, y + ConfirmingBigScreen.CONTENT_START_Y,
                WIDTH, getContentHeight())
                .setContentDelegate(content).addTo(this);
    }

    private void addGroupSection(class_1311 group, List<class_1299<?>> entityTypes) {
        DynamicListWidget entityList = new DynamicListWidget(0, 0, WIDTH);
        for (class_1299<?> entityType : entityTypes) {
            DrawableWidget row = createEntityRow(group, entityType);
            // Each row is built once, and the supplier returns it only while the entity matches
            // the current filter, otherwise null, so filtering reuses rows instead of recreating
            // them.
            entityList.addDrawableChild(new DynamicContentWidget<>(() -> matches(entityType) ? row : null, 0, 0));
        }
        // The header is HEADER_HEIGHT narrower than the list, leaving room at x = WIDTH -
        // HEADER_HEIGHT for the collapse control that addCollapsibleGroup places there.
        SubScreenWidget headerSub = new SubScreenWidget(0, 0, WIDTH - HEADER_HEIGHT, HEADER_HEIGHT);
        // The label starts 2 pixels after the group button, which sits at x 1 and is HEADER_HEIGHT
        // wide.
        factory.createLabel(() -> class_2561.method_43470(group.method_6133()), List::of,
                HEADER_HEIGHT + 2, 0, WIDTH - HEADER_HEIGHT * 2, HEADER_HEIGHT, true)
                .addToSub(headerSub);
        createGroupButton(group).addToSub(headerSub);
        // Each section starts expanded with its own holder, and its body is shown only while at
        // least one of its entity types matches the filter.
        WidgetUtils.addCollapsibleGroup(sectionList, headerSub, ValueAccessor.holder(true),
                List.of(new ConditionalWidget(() -> hasMatchingEntity(entityTypes), entityList)),
                factory, WIDTH - HEADER_HEIGHT, 0, HEADER_HEIGHT, HEADER_HEIGHT);
    }

    private DrawableWidget createGroupButton(class_1311 group) {
        // Both state suppliers read groups.contains(group), so the button always reflects whether
        // the whole group is chosen.
        return ExecutableWidget.instance(1, 0, HEADER_HEIGHT, HEADER_HEIGHT)
                .setElementHandler(factory.createButton(TextProvider.of(class_2561.method_43473()),
                        TooltipHandler.of(List.of()), ButtonAction.run(() -> toggleGroup(group)),
                        () -> groups.contains(group), () -> groups.contains(group)));
    }

    private void toggleGroup(class_1311 group) {
        // Set.add returns false when the group is already present, so a single call flips
        // membership.
        if (!groups.add(group)) {
            groups.remove(group);
        }
    }

    private DrawableWidget createEntityRow(class_1311 group, class_1299<?> entityType) {
        // With ROW_HEIGHT 20 this is min(11, max(1, 18)) = 11, and the button is then centred at y
        // (20 - 11) / 2 = 4.
        int buttonSize = Math.min(11, Math.max(1, ROW_HEIGHT - 2));
        int contentX = buttonSize + 2;
        class_2960 identifier = class_7923.field_41177.method_10221(entityType);
        RenderHandler render = RegistryDisplays.of(class_7923.field_41177, entityType,
                RegistryDisplays.getDisplay(entityType), identifier);
        DrawableWidget selectBackground = ExecutableWidget.instance(0, 0, WIDTH, ROW_HEIGHT)
                .setElementHandler(factory.createSelectBackground(ValueAccessor.of(
                        () -> isEntitySelected(group, entityType),
                        bool -> {
                            // The background reports a desired state, so the entity is toggled
                            // only when that state differs from the current one; setting the
                            // current value is a no-op.
                            if (bool != isEntitySelected(group, entityType)) {
                                toggleEntity(group, entityType);
                            }
                        }
                )));
        DrawableWidget selectionButton = ExecutableWidget.instance(1, (ROW_HEIGHT - buttonSize) / 2, buttonSize, buttonSize)
                .setElementHandler(factory.createButton(TextProvider.of(class_2561.method_43473()),
                        TooltipHandler.of(List.of()), ButtonAction.run(() -> toggleEntity(group, entityType)),
                        () -> isEntitySelected(group, entityType), () -> isEntitySelected(group, entityType)))
                .setPriority(1);
        // Clicking the entity's display area toggles the same selection as the check button.
        DrawableWidget entry = factory.createElement(render, null,
                ButtonAction.run(() -> toggleEntity(group, entityType)),
                contentX, 0, WIDTH - contentX, ROW_HEIGHT);
        return new SubScreenWidget(0, 0, WIDTH, ROW_HEIGHT)
                .addDrawableChild(selectBackground)
                .addDrawableChild(selectionButton)
                .addDrawableChild(entry);
    }

    private void toggleEntity(class_1311 group, class_1299<?> entityType) {
        // Deselecting drops the entity from additional and, if its group is chosen, adds it to
        // excluded so the group no longer covers it. Selecting clears any exclusion and adds it to
        // additional only when its group is not chosen. Either branch leaves the entity in at most
        // one of additional and excluded. Example: with the group chosen and the entity selected,
        // one toggle puts it in excluded, and a second toggle removes it without adding it to
        // additional.
        if (isEntitySelected(group, entityType)) {
            additional.remove(entityType);
            if (groups.contains(group)) {
                excluded.add(entityType);
            } else {
                excluded.remove(entityType);
            }
        } else {
            excluded.remove(entityType);
            if (!groups.contains(group)) {
                additional.add(entityType);
            } else {
                additional.remove(entityType);
            }
        }
    }

    private boolean isEntitySelected(class_1311 group, class_1299<?> entityType) {
        // Exclusion overrides both membership in a chosen group and an explicit addition.
        return (groups.contains(group) || additional.contains(entityType)) && !excluded.contains(entityType);
    }

    private boolean hasMatchingEntity(List<class_1299<?>> entityTypes) {
        return entityTypes.stream().anyMatch(this::matches);
    }

    private boolean matches(class_1299<?> entityType) {
        String filter = filterInput.getValue();
        // A null or empty filter matches every entity.
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        var identifier = class_7923.field_41177.method_10221(entityType);
        // If the registry gives no identifier, the entity type's toString stands in for both the
        // id and the path.
        String id = identifier == null ? entityType.toString() : identifier.toString();
        String path = identifier == null ? id : identifier.method_12832();
        String display = RegistryDisplays.getDisplay(entityType).getString();
        if (regexFilter.getValue()) {
            try {
                // Pattern.matches needs the whole string to match, and it is tested against the
                // path without namespace or against the display name; an invalid pattern throws a
                // RuntimeException, which counts as no match.
                return Pattern.matches(filter, path) || Pattern.matches(filter, display);
            } catch (RuntimeException ignored) {
                return false;
            }
        }
        // Plain filtering tests the full id including its namespace, unlike the regex branch,
        // which tests only the path.
        return FilterService.nameMatch(id, filter) || FilterService.nameMatch(display, filter);
    }

    /**
     * Both arguments are unused because matches reads filterInput and regexFilter directly; the
     * null check covers calls made before refreshWidgets has created the viewport.
     */
    private void refreshSections(String ignored, boolean ignoredRegex) {
        if (sectionViewport != null) {
            sectionViewport.clearScrollingWidget();
            sectionViewport.addScrollingWidget(sectionList);
        }
    }

}
