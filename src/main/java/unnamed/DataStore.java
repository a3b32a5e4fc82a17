/*
 * Holds the records and the groups, and mirrors every change into the main screen's tree and the
 * groups' record lists and labels. A record can be known to the store without a group. query asks
 * the directory server in the background, through request, which subclasses implement.
 */
package unnamed;

import java.util.Vector;

public abstract class DataStore {
    public final Vector records = new Vector();
    public final Vector groups = new Vector();
    private int lastLevel = 0;

    /** Sends the body to the directory server under the path and returns its answer. */
    protected abstract String request(String path, String body) throws Exception;

    public boolean isEditable() {
        return true;
    }

    public final RecordGroup findGroup(String name) {
        for (int i = 0; i < groups.size(); i++) {
            RecordGroup g = (RecordGroup) groups.elementAt(i);
            if (g.getTitle().equals(name)) return g;
        }
        return null;
    }

    public final RecordGroup groupById(int level) {
        for (int i = 0; i < groups.size(); i++) {
            RecordGroup g = (RecordGroup) groups.elementAt(i);
            if (g.getLevel() == level) return g;
        }
        return null;
    }

    /** Creates a group of this store with a level no other group has; add shows it. */
    public final RecordGroup createGroup(String name) {
        RecordGroup g = new RecordGroup() { };
        g.store = this;
        g.setTitle(name);
        g.setLevel(++lastLevel);
        return g;
    }

    public final void add(RecordGroup g) {
        groups.addElement(g);
        g.reloadRecords();
        g.updateLabel();
        AppState.getInstance().getView().addItem(null, g);
    }

    public final void renameGroup(RecordGroup g, String name) {
        g.setTitle(name);
        g.updateLabel();
        AppState.getInstance().getView().repaint();
    }

    public final void removeGroup(RecordGroup g) {
        groups.removeElement(g);
        AppState.getInstance().getView().removeItem(g);
        g.clearRecords();
    }

    public final DataRecord findRecord(String name) {
        for (int i = 0; i < records.size(); i++) {
            DataRecord r = (DataRecord) records.elementAt(i);
            if (r.getLabel().equals(name)) return r;
        }
        return null;
    }

    public final DataRecord createRecord(String id, String name) {
        return new DataRecord(this, id, name);
    }

    /** Makes the record known to the store without putting it in a group. */
    public final void register(DataRecord r) {
        if (!records.contains(r)) records.addElement(r);
    }

    /** Adds the record to the store and shows it under its group. */
    public final void add(DataRecord r) {
        register(r);
        RecordGroup g = r.getGroup();
        g.reloadRecords();
        g.updateLabel();
        AppState.getInstance().getView().addItem(g, r);
    }

    /**
     * Asks the directory server for the editor's criteria, one line of ten tab-separated slots
     * (empty for none), and hands each person of the answer, one a line, to the editor.
     */
    public final void query(final RecordEditor editor) {
        new AsyncTask() {
            public void run() {
                try {
                    String[] lines = TimeFormat.split(request("search", join(editor.criteria)), '\n');
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].length() > 0) editor.addEntry(new ResultEntry(TimeFormat.split(lines[i], '\t')));
                    }
                } catch (Exception e) {
                }
                editor.commitIfDirty();
            }
        }.execute();
    }

    /** Joins the slots with tabs, null slots as empty text. */
    static String join(String[] slots) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < slots.length; i++) {
            if (i > 0) b.append('\t');
            if (slots[i] != null) b.append(slots[i]);
        }
        return b.toString();
    }
}
