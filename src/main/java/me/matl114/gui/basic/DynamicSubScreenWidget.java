package me.matl114.gui.basic;

import me.matl114.utils.config.ValueAccessor;

/** A panel placed where its accessors say at each use, so it follows what it is drawn over; its children take the input. */
public class DynamicSubScreenWidget extends SubScreenWidget {
    private final ValueAccessor<Integer> x;
    private final ValueAccessor<Integer> y;

    public DynamicSubScreenWidget(ValueAccessor<Integer> x, ValueAccessor<Integer> y) {
        super(0, 0, 0, 0);
        this.x = x;
        this.y = y;
    }

    @Override
    public int x() {
        return x.getValue();
    }

    @Override
    public int y() {
        return y.getValue();
    }

    @Override
    public void x(int value) {
        x.setValue(value);
    }

    @Override
    public void y(int value) {
        y.setValue(value);
    }
}
