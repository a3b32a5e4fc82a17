/*
 * Anything listed by label, sorted by rank, and shown with icons.
 */
package unnamed;

import java.util.Vector;

public abstract class TreeNode {
    public abstract String getLabel();

    /** Lower ranks are listed first. */
    public abstract int getSortRank();

    public abstract Icon[] getIcons();

    /** Inserts the node into the list before the first node of higher sort rank. */
    public static void insertByRank(Vector nodes, TreeNode node) {
        int i = 0;
        while ((i < nodes.size()) && (((TreeNode) nodes.elementAt(i)).getSortRank() <= node.getSortRank())) i++;
        nodes.insertElementAt(node, i);
    }
}
