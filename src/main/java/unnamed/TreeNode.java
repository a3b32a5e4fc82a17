/*
 * Anything listed by label, sorted by rank, and shown with icons.
 */
package unnamed;

public abstract class TreeNode {
    public abstract String getLabel();

    /** Lower ranks are listed first. */
    public abstract int getSortRank();

    public abstract Icon[] getIcons();
}
