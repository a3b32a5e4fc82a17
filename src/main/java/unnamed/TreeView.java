/*
 * Keeps a tree of TreeItems rooted at root and mirrors its expanded part into a flat list, which
 * the inherited list machinery pages, paints and selects by index. Every structural change runs
 * saveSelection, then rebuild, then commitSelection, so the same item stays selected after its
 * index moves. While the widget is locked, rebuild does nothing and selections are parked in
 * pendingSelection until commitSelection runs unlocked. paint measures column widths before
 * delegating, and paintItem draws one row with depth indentation and a box marker on top-level
 * folders that have children.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Hierarchical list widget with expandable/collapsible folders and per-column
 * text.
 */
public abstract class TreeView extends Widget {
    public TreeView() {
        super((Widget) null);
        // A quarter of the line height, never below 2 pixels: a line height of 12 gives 3, and 6
        // gives 2.
        indent = Math.max(lineHeight() / 4, 2);
        root = new RootFolder();
    }

    /**
     * Returns the number of visible {@link TreeItem}s.
     */
    protected final int getItemCount() { return items.size(); }

    protected final void paintItem(final Graphics g,
                                   int           index,
                                   int           left,
                                   int           top,
                                   int           right,
                                   int           bottom) {
        final TreeItem item    = (TreeItem) items.elementAt(index);
        final int      depth   = item.depth;
        // Text starts 2 pixels in plus one indent per depth level, so depth 2 with an indent of 3
        // starts at 8.
        int            textX   = 2 + depth * indent;

        // distinct Swing-style marker for the expand/collapse affordance
        if (showMarkers && (depth == 0)) {
            // The marker is half the row height, at least 7, and made odd so the strokes centre on
            // a pixel: a 20-pixel row gives 10, then 9, and the text shifts right by 11.
            int size = Math.max((bottom - top) / 2, 7);
            if ((size % 2) == 0) size -= 1;
            int markerLeft = textX;
            int gap        = size + 2;

            // Only folders with children get a box, but the text gap is reserved on every
            // top-level row so sibling texts line up.
            if ((item instanceof TreeFolder)
                && (((TreeFolder) item).children.size() > 0)) {
                int mtop = (top + bottom - size) / 2;
                int col  = g.getColor();
                // Draws the marker in a fixed colour and restores the caller's colour afterwards
                // so the row text is unaffected.
                g.setColor(0x808080);
                g.drawRect(markerLeft, mtop, size - 1, size - 1);
                g.drawLine(markerLeft + 2, mtop + (size / 2), markerLeft + size - 3, mtop + (size / 2));
                // A collapsed folder adds the vertical stroke, turning the minus into a plus.
                if (! item.isExpanded()) {
                    g.drawLine(markerLeft + (size / 2), mtop + 2, markerLeft + (size / 2), mtop + size - 3);
                }
                g.setColor(col);
            }

            textX += gap;
        }

        g.setFont(fontFor(item.getFontStyle()));

        TextRenderer.draw(g, item.getText(), textX, top);

        //// draw optional columns
        drawCells(g, item.getColumns(), item.getIcon(),
                  item.getExtraColumns(), textX, top, right - textX, bottom - top);
    }

    // -----------------------------------------------------------------------
    //// TreeItem access

    /** Adds the item to the given folder, or to the root if the folder is null. */
    public final void addItem(TreeFolder parent, TreeItem item) {
        // Records the selected item so commitSelection can find it again at whatever index it
        // lands after the rebuild.
        saveSelection();

        // insertion
        if (parent == null) root.addChild(item);
        else                parent.addChild(item);
        rebuild();

        commitSelection();
        repaint();
    }

    /**
     * Widens the shared column width to fit the widest column of any visible item, starting from
     * the line height and adding 2 pixels of margin; the width only grows, so removing wide items
     * never shrinks it.
     */
    public final void paint(final Graphics g) {
        int cw = lineHeight();

        for (int i = 0; i < items.size(); i++) {
            final TreeItem item = (TreeItem) items.elementAt(i);
            cw = Math.max(Math.max(cw, maxColumnWidth(item.getColumns())),
                          maxColumnWidth(item.getExtraColumns()));
        }

        columnWidth = Math.max(columnWidth, cw + 2);
        super.paint(g);
    }

    /**
     * Null arrays and null entries count as zero width.
     */
    private static int maxColumnWidth(Column[] cols) {
        if (cols == null) return 0;
        int m = 0;
        for (int j = 0; j < cols.length; j++)
            if (cols[j] != null) m = Math.max(m, cols[j].width);
        return m;
    }

    /**
     * Every column gets the same width measured in paint, whatever c is.
     */
    protected final int getColumnWidth(int c) { return columnWidth; }

    public final boolean removeItem(TreeItem item) {
        saveSelection();

        if (root.removeChild(item)) {
            rebuild();

            commitSelection();
            repaint();
            return true;
        }

        // Committing here too releases the saved selection when nothing was removed.
        commitSelection();
        return false;
    }

    public final void clear() {
        root.children.removeAllElements();
        rebuild();
        selectIndex(0);
        repaint();
    }

    // -----------------------------------------------------------------------
    // Preferences / getters

    public final void setShowMarkers(final boolean b) {
        if (b == showMarkers) return;
        showMarkers = b;
        repaint();
    }

    public final void setColumns(Column cols[]) {
        super.setColumns(cols);
    }

    public final TreeItem getSelected() {
        // Returns null for a negative index or one beyond the flattened list, such as when nothing
        // is selected or the list has shrunk.
        if ((getSelectedIndex() < 0) || (getSelectedIndex() >= items.size())) return null;
        return (TreeItem) items.elementAt(getSelectedIndex());
    }

    // -----------------------------------------------------------------------

    /**
     * Selects a TreeItem
     *
     * @param item the TreeItem to select
     */
    public final void select(TreeItem item) {
        // A null item does nothing. If the item is in the tree but hidden under a collapsed
        // folder, containsItem expands its ancestors and rebuild makes it visible, so the next
        // pass finds it in the list.
        while (item != null) {
            // if locked, remember for later
            if (isLocked()) {
                pendingSelection = item;
                return;
            }

            // check if already selected
            if (getSelected() == item) {
                return;
            }

            // find the index in the visible list
            {
                final int s = items.size();
                for (int i = 0; i < s; i++) {
                    if (items.elementAt(i) == item) {
                        selectIndex(i);
                        repaint();
                        return;
                    }
                }
            }

            // if it exists in the tree, expand and rebuild
            if (containsItem(root, item)) {
                rebuild();
                // loop continues with new items list
            } else {
                return;
            }
        }
    }

    // -----------------------------------------------------------------------
    // Data model

    public TreeFolder root;

    /** Flattened list of visible items at this instant */
    private Vector items = new Vector();

    /** Indentation in pixels per depth level. */
    private int indent;

    /** Whether to show Swing-style expand/collapse markers. */
    private boolean showMarkers = true;

    /** Column width (measured in paint) */
    private int columnWidth = 0;

    /** Item selected while locked, used for later */
    private TreeItem pendingSelection = null;

    // -----------------------------------------------------------------------
    //// Public API

    /**
     * Remembers the current selection so it can be restored after the
     * list is rebuilt.
     */
    public final void saveSelection() {
        pendingSelection = getSelected();
    }

    /**
     * Re-flattens the tree and restores the remembered selection.
     */
    protected final void refresh() {
        rebuild();
        commitSelection();
    }

    /**
     * Returns the visible item at the given index.
     */
    private TreeItem itemAt(final int i) {
        return (TreeItem) items.elementAt(i);
    }

    /**
     * Returns whether the item is in the folder's subtree, expanding the
     * folders on the path to it.
     */
    private boolean containsItem(TreeFolder folder, TreeItem item) {
        // Depth-first search; on a hit every folder on the way back up is expanded, including
        // root, so flatten will reach the item.
        for (int i = 0, len = folder.children.size(); i < len; i++) {
            TreeItem child = folder.getChild(i);
            if (child == item) { folder.setExpanded(true); return true; }

            if (child instanceof TreeFolder)
                if (containsItem((TreeFolder) child, item)) {
                    folder.setExpanded(true); return true;
                }
        }

        return false;
    }

    public final synchronized void rebuild() {
        // While locked, the flat list is left as it was.
        if (isLocked()) return;
        items.removeAllElements();
        // Starting at -1 gives top-level items depth 0.
        flatten(root, -1);
    }

    private void flatten(final TreeFolder folder, final int parentDepth) {
        // A collapsed folder still appears in its parent's list; only its own children are
        // skipped.
        if (folder.expanded) {
            for (int i = 0, len = folder.children.size(); i < len; i++) {
                final TreeItem item = folder.getChild(i);
                items.addElement(item);
                // Depth is written on each rebuild, and paintItem reads it for indentation and
                // markers.
                item.depth = parentDepth + 1;
                if (item instanceof TreeFolder)
                    flatten((TreeFolder) item, parentDepth + 1);
            }
        }
    }

    /**
     * Selects the remembered item, unless locked.
     */
    public final void commitSelection() {
        // While locked, pendingSelection is kept so a later unlocked call can still apply it.
        if (isLocked()) return;
        select(pendingSelection);
        pendingSelection = null;
    }
}
