/*
 * Scrollable list that shows one row for each element of a fixed list passing the show predicate
 * and, if one is given, the filter tested against the current filter text. refreshList discards
 * and rebuilds every row through the widget factory; it runs once at construction, again when show
 * is replaced, and after filter changes reported through FilterService when a filter input was
 * supplied. Only in that case is a text field added above the scroll area.
 */
package me.matl114.gui.presets.lists;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;

import me.matl114.gui.FilterService;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.ScrollableWidget;
import me.matl114.gui.interfaces.ElementFactory;
import me.matl114.utils.config.Value;
import me.matl114.utils.config.ValueAccessor;

public class ListImmutableWidget<W> extends ScrollableWidget {
    private final List<W> values;
    private final ValueAccessor<String> filterInput ;
    private final BiPredicate<W, String> filter;
    private final BiFunction<ElementFactory,W, DrawableWidget> widgetFactory;
    private final ElementFactory elementFactory;
    private final DynamicListWidget rows;
    private Predicate<W> show = value -> true;

    public ListImmutableWidget(List<W> values,
            BiFunction<ElementFactory, W, DrawableWidget> widgetFactory,
            ValueAccessor<String> filterInput,
            BiPredicate<W, String> filter,
            int x, int y, int width, int height,
            ElementFactory elementFactory) {
        super(x, y, width, height);
        this.values = values;
        this.widgetFactory = widgetFactory;
        // A null input is replaced by an empty holder so refreshList can always read it, while the
        // text field below is added only for a non-null input.
        this.filterInput = filterInput == null ? ValueAccessor.holder("") : filterInput;
        this.filter = filter;
        this.elementFactory = elementFactory;
        this.rows = new DynamicListWidget(0, 0, width);
        addScrollingWidget(rows);
        if (filterInput != null) {
            Value<String> filterValue = FilterService.createFilterValue(filterInput, this::refreshList);
            // y -19 places the 18-pixel field just above the scrolling area, inside the border.
            scrollableBorder.addDrawableChild(ExecutableWidget
                    .instance(1, -19, width - 2, 18)
                    .setElementHandler(elementFactory.createInput(filterValue)));
        }

        // The initial rows are built here, because rows starts empty.
        refreshList();
    }
    public ListImmutableWidget(List<W> values, Function<W, DrawableWidget> widgetFactory, ValueAccessor<String> filterInput, BiPredicate<W, String> filter, int x, int y, int width, int height, ElementFactory elementFactory) {
        // The adapter ignores the ElementFactory argument and passes only the element.
        this(values, (factory, data) -> widgetFactory.apply(data), filterInput, filter, x, y, width, height, elementFactory);
    }

    public ListImmutableWidget<W> show(Predicate<W> show) {
        // The new predicate replaces the old one rather than combining with it, and the rows are
        // rebuilt immediately.
        this.show = show;
        refreshList();
        return this;
    }

    public void refreshList() {
        // A fresh widget is built for every shown element on each refresh; a null filter leaves
        // only the show predicate applied.
        rows.clearChildren();
        String filterValue = filterInput.getValue();
        for (W value : values) {
            if(show.test(value)) {
                if (this.filter == null || this.filter.test(value, filterValue)) {
                    rows.addDrawableChild(widgetFactory.apply(this.elementFactory, value));
                }
            }
        }
    }
}
