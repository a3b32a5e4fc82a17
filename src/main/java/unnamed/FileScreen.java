/*
 * Lists a folder of the file system: one row per FileEntry with its icon, name and size, in sort
 * rank order, the parent link first below the roots. Select opens a folder or the parent link in
 * this screen.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class FileScreen extends ItemListView implements Listener {
    private final Vector entries = new Vector();

    public FileScreen(String path) {
        super(path);
        PopupMenu menu = new PopupMenu();
        menu.addItem("O1", 1);
        menu.setListener(this);
        setCommands(menu, 1, -1);
        list(path);
    }

    /** Lists the folder at path; a folder that cannot be read lists only the parent link. */
    public final void list(String path) {
        entries.removeAllElements();
        if (!path.equals("/")) entries.addElement(new FileEntry(path, "../"));
        try {
            for (Enumeration e = FileHandle.list(path); e.hasMoreElements(); ) {
                TreeNode.insertByRank(entries, new FileEntry(path, (String) e.nextElement()));
            }
        } catch (Exception e) {
        }
        beginUpdate();
        reset();
        setCaption(path);
        for (int i = 0; i < entries.size(); i++) {
            FileEntry f = (FileEntry) entries.elementAt(i);
            addItem(f.getLabel(), f.getIcons()[0], Long.toString(f.getSize()));
        }
        endUpdate();
    }

    public final void onMenuChoice(PopupMenu menu, int id) {
        show();
        int i = getGroupId();
        if ((i < 0) || (i >= entries.size())) return;
        FileEntry f = (FileEntry) entries.elementAt(i);
        if (f.isDirectory()) list(f.getFullPath());
    }
}
