/*
 * A row of a TreeView: its text is its label, its icon the first of refreshIcons, and TreeView
 * writes its depth on every rebuild.
 */
package unnamed;

public abstract class TreeItem extends TreeNode {
    public int depth;

    public boolean isExpanded() {
        return false;
    }

    public int getFontStyle() {
        return 0;
    }

    public String getText() {
        return getLabel();
    }

    public Column[] getColumns() {
        return null;
    }

    public Column[] getExtraColumns() {
        return null;
    }

    /** Returns the icons as they are now; by default getIcons. */
    public Icon[] refreshIcons() {
        return getIcons();
    }

    public final Icon getIcon() {
        Icon[] icons = refreshIcons();
        return ((icons == null) || (icons.length == 0)) ? null : icons[0];
    }
}
