/*
 * A TreeItem holding children kept in sort rank order; only an expanded folder shows them. busy
 * marks a folder whose content is being changed.
 */
package unnamed;

import java.util.Vector;

public abstract class TreeFolder extends TreeItem {
    public final Vector children = new Vector();
    public boolean expanded;
    public boolean busy;

    public final TreeItem getChild(int i) {
        return (TreeItem) children.elementAt(i);
    }

    /** Adds the item before the first child of higher sort rank. */
    public final void addChild(TreeItem item) {
        insertByRank(children, item);
    }

    /** Removes the item from this folder or any folder below; true when it was found. */
    public final boolean removeChild(TreeItem item) {
        if (children.removeElement(item)) return true;
        for (int i = 0; i < children.size(); i++) {
            if ((getChild(i) instanceof TreeFolder) && ((TreeFolder) getChild(i)).removeChild(item)) return true;
        }
        return false;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final boolean isExpanded() {
        return expanded;
    }
}
