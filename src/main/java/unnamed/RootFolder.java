/*
 * The root of a TreeView's tree, always expanded and never shown itself.
 */
package unnamed;

public final class RootFolder extends TreeFolder {
    public RootFolder() {
        expanded = true;
    }

    public final String getLabel() {
        return null;
    }

    public final int getSortRank() {
        return 0;
    }

    public final Icon[] getIcons() {
        return null;
    }
}
