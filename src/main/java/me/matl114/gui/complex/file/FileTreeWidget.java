/*
 * Lists the files under a root folder as rows of buttons, and rebuilds every row from disk after
 * each change to the open folders or the selection. The expanded set and selectedFile are the
 * shared state: addRows reads both, and click, setSelectedFile, setExpandedDirectory and the
 * shortcut buttons write them and then call rebuild. Paths are kept absolute so equality and
 * startsWith checks against root match. Choosing a file takes two clicks on an acceptable file:
 * the first selects it, and the second passes it to onChoose.
 */
package me.matl114.gui.complex.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.matl114.gui.basic.ButtonAction;
import me.matl114.gui.basic.DrawableWidget;
import me.matl114.gui.basic.DynamicListWidget;
import me.matl114.gui.basic.ExecutableWidget;
import me.matl114.gui.basic.SubScreenWidget;
import me.matl114.gui.basic.TooltipHandler;
import me.matl114.gui.interfaces.ElementFactory;

import net.minecraft.class_2561;

/**
 * The files under a root folder, one row each, folders first and by name, indented by depth. A
 * click on a folder opens or closes it; a click on a file that may be chosen selects it, and a
 * click on the selected file chooses it.
 */
public class FileTreeWidget extends DynamicListWidget {
    public static final int ROW_HEIGHT = 12;
    public static final int INDENT = 8;
    private final File root;
    private final Predicate<File> selectable;
    private final Consumer<File> onChoose;
    /**
     * Holds absolute folders. A folder's rows are listed only when it and every folder above it up
     * to root are here, because addRows recurses only into open folders.
     */
    private final Set<File> expanded = new HashSet<>();
    private File selectedFile;

    public FileTreeWidget(File root, Predicate<File> selectable, Consumer<File> onChoose, int width) {
        super(0, 0, width);
        // Children listed from an absolute folder are absolute too, so the files that click
        // receives compare equal to those stored by setSelectedFile and setExpandedDirectory.
        this.root = root.getAbsoluteFile();
        this.selectable = selectable;
        this.onChoose = onChoose;
        rebuild();
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    public void setSelectedFile(File file) {
        selectedFile = file == null ? null : file.getAbsoluteFile();
        rebuild();
    }

    /** Opens the folder and every folder between it and the root. */
    public void setExpandedDirectory(File directory) {
        // Walks up from the folder and adds each step, stopping at the first parent outside root
        // or at the top of the filesystem. For example, with root /r, the folder /r/a/b adds
        // /r/a/b, /r/a and /r itself. A folder outside root adds nothing.
        for (File dir = directory.getAbsoluteFile(); dir != null && dir.toPath().startsWith(root.toPath()); dir = dir.getParentFile()) {
            expanded.add(dir);
        }
        rebuild();
    }

    /** A bar of buttons: one that closes every folder, and one for each open folder on the way to the selected file. */
    public DrawableWidget createShortcutWidget() {
        var bar = new SubScreenWidget(0, 0, width(), ROW_HEIGHT);
        int x = 0;
        bar.addDrawableChild(button("/", x, () -> {
            expanded.clear();
            rebuild();
        }));
        File current = selectedFile == null ? null : selectedFile.getParentFile();
        for (File dir : current == null ? List.<File>of() : ancestors(current)) {
            // Moves x by an amount worked out from this folder's own name length. A five-character
            // name moves x by 6*4+10 = 34.
            x += 6 * Math.max(1, dir.getName().length() - 1) + 10;
            bar.addDrawableChild(button(dir.getName(), x, () -> {
                // Closes every open folder strictly inside dir and leaves dir open.
                // Path.startsWith compares whole name parts, so a sibling such as dir-old is not
                // touched.
                expanded.removeIf(open -> open.toPath().startsWith(dir.toPath()) && !open.equals(dir));
                rebuild();
            }));
        }
        return bar;
    }

    private List<File> ancestors(File dir) {
        var chain = new java.util.ArrayList<File>();
        // Collects folders from dir up to, but not including, root. Each one is inserted at the
        // front, so the list runs from the top down. A dir outside root gives an empty list.
        for (File at = dir; at != null && !at.equals(root) && at.toPath().startsWith(root.toPath()); at = at.getParentFile()) {
            chain.add(0, at);
        }
        return chain;
    }

    private ExecutableWidget button(String text, int x, Runnable action) {
        // The width is six units per character plus six, so "/" gets 12.
        return (ExecutableWidget) ExecutableWidget.instance(x, 0, 6 * text.length() + 6, ROW_HEIGHT).setElementHandler(
            ElementFactory.DEFAULT.createButton(() -> class_2561.method_43470(text), TooltipHandler.of(List.of()),
                ButtonAction.run(action), () -> false, () -> false));
    }

    public void rebuild() {
        // Drops every row before listing again, so each call rereads the disk and picks up files
        // added or removed since the last rebuild.
        clearChildren();
        addRows(root, 0);
    }

    private void addRows(File dir, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, so such a folder adds no
        // rows instead of failing.
        if (files == null) return;
        // Sorts first on the negated isDirectory, where false comes before true, so folders come
        // first. Ties are ordered by name using String order.
        Arrays.sort(files, Comparator.comparing((File file) -> !file.isDirectory()).thenComparing(File::getName));
        for (File file : files) {
            boolean isDir = file.isDirectory();
            // The open or closed marker is fixed when the row is built, so it changes only on the
            // next rebuild.
            String name = (isDir ? (expanded.contains(file) ? "- " : "+ ") : "") + file.getName();
            addDrawableChild(ExecutableWidget.instance(depth * INDENT, 0, width() - depth * INDENT, ROW_HEIGHT).setElementHandler(
                ElementFactory.DEFAULT.createButton(() -> class_2561.method_43470(name), TooltipHandler.of(List.of()),
                    ButtonAction.run(() -> click(file)), () -> file.equals(selectedFile), () -> false)));
            // Child rows are added right after their folder's row, which gives the indented tree
            // order.
            if (isDir && expanded.contains(file)) addRows(file, depth + 1);
        }
    }

    private void click(File file) {
        if (file.isDirectory()) {
            // remove returns false when the folder was closed, so a single call both tests the
            // state and closes the folder; otherwise add opens it.
            if (!expanded.remove(file)) expanded.add(file);
            rebuild();
        } else if (selectable.test(file)) {
            if (file.equals(selectedFile)) {
                onChoose.accept(file);
            } else {
                setSelectedFile(file);
            }
        }
    }
}
