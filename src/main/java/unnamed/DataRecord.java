/*
 * A person of the store: an id, a name, the group it is listed in (none while detached) and its
 * fields, numbered as ResultEntry's slots. A record created here is complete, that is known to the
 * directory server, once it has been submitted. Its Document keeps its history.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class DataRecord extends TreeItem implements CommandListener {
    private final DataStore store;
    private final String id;
    private final String name;
    private RecordGroup group;
    private final String[] fields = new String[ResultEntry.KEYS.length];
    private boolean complete = true;
    private Document document;
    private FormScreen form;

    public DataRecord(DataStore store, String id, String name) {
        this.store = store;
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final String getLabel() {
        return name;
    }

    public final int getSortRank() {
        return 0;
    }

    public final Icon[] getIcons() {
        return null;
    }

    public final RecordGroup getGroup() {
        return group;
    }

    public final void setGroup(RecordGroup group) {
        this.group = group;
    }

    public final boolean isDetached() {
        return group == null;
    }

    public final void markCreated() {
        complete = false;
    }

    public final boolean isComplete() {
        return complete;
    }

    /** Takes the fields that the entry has. */
    public final void apply(ResultEntry entry) {
        for (int i = 0; i < fields.length; i++) {
            if (entry.fields[i] != null) fields[i] = entry.fields[i];
        }
    }

    public final void setField(byte i, String value) {
        fields[i] = value;
    }

    public final synchronized Document getDocument() {
        if (document == null) document = new Document(this);
        return document;
    }

    /** History not yet shown in the record's document. */
    public final int getPendingCount() {
        return getDocument().getUnreadCount();
    }

    /** One column whose icon tells whether the record is complete. */
    public final Column[] getColumns() {
        return new Column[] { new Column(Icons.common.get(complete ? 0 : 1)) };
    }

    /** Shows the text fields in a form titled with the key (by default "i2"); OK stores them. */
    public final void edit(String titleKey) {
        form = new FormScreen((titleKey == null) ? "i2" : titleKey, "i2", "p", this);
        for (int i = 0; i < 6; i++) {
            if (ResultEntry.KEYS[i] != null) form.addTextField(1000 + i, ResultEntry.KEYS[i], fields[i], 64, 0);
        }
        form.show();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == form.okCommand) {
            for (int i = 0; i < 6; i++) {
                if (ResultEntry.KEYS[i] != null) setField((byte) i, form.getText(1000 + i));
            }
        }
        AppState.goBack();
    }

    /**
     * Sends the fields to the directory server in the background; its answer goes into the
     * history as a received entry, and the record is complete from then.
     */
    public final void submit() {
        new AsyncTask() {
            public void run() {
                try {
                    String answer = store.request("submit", DataStore.join(fields));
                    complete = true;
                    if (group != null) group.updateLabel();
                    getDocument().addRecord(answer, (byte) 2);
                } catch (Exception e) {
                    new MessageBox("P0", e.toString()).show();
                }
            }
        }.execute();
    }
}
