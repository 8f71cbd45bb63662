/*
 * Builds a panel of the given size whose content is a FileTreeWidget inside a
 * BoundedScrollListWidget as tall as the panel. The tree is narrower than the panel by the scroll
 * bar's width, so rows and bar fit side by side. getTree lets callers preselect or expand entries.
 */
package me.matl114.gui.complex.file;

import java.io.File;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.matl114.gui.basic.BoundedScrollListWidget;
import me.matl114.gui.basic.DisplayWidget;
import me.matl114.gui.basic.SubScreenWidget;

/** A panel with a scrolling file tree under a root folder. */
public class FileSelectWidget extends SubScreenWidget {
    private final FileTreeWidget tree;

    public FileSelectWidget(File root, Predicate<File> selectable, Consumer<File> onChoose, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.tree = new FileTreeWidget(root, selectable, onChoose, width - BoundedScrollListWidget.SCROLLBAR_WIDTH);
        addDrawableChild(DisplayWidget.instance(0, 0, width, height));
        addDrawableChild(new BoundedScrollListWidget(0, 0, tree, height));
    }

    public FileTreeWidget getTree() {
        return tree;
    }
}
