/*
 * Acts as a tree folder that holds the DataStore records pointing to it. A byte of flags controls
 * its sort rank, which menu items it shows, and whether RecordEditor offers it as a target. Its
 * menu either starts a RecordEditor flow or opens a shared InputBox to create or rename a group.
 * The selection of the shared static menu tells commandAction which of those two the typed text is
 * for. The menu, prompt and icon array are static, so all groups share them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public abstract class RecordGroup extends TreeFolder implements Listener, CommandListener {
    private String title;
    private byte flags;
    private int level;
    private String label = null;
    private static Icon[] icons = new Icon[1];
    public DataStore store;
    private final Vector records = new Vector();
    private static PopupMenu menu = new PopupMenu();
    private static InputBox prompt;
    /**
     * prompt is assigned inside this initializer, so it exists before renameCommand is created
     * from it.
     */
    private static Command renameCommand = (prompt = new InputBox(null, 32)).createCommand("g2");

    public RecordGroup() {
        // A new group starts with flags 1 and 2 set.
        this.flags = 3;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setFlags(int miscFlags) {
        this.flags = (byte) miscFlags;
    }

    public final boolean hasFlag(byte flag) {
        // True when any bit of flag is set in flags.
        return 0 != (flags & flag);
    }

    /**
     * Without flag 2 the rank is -2. With flags 2 and 1 it is -3, and with only flag 2 it is -1.
     */
    public final int getSortRank() {
        if (!hasFlag((byte) 2)) return -2;
        return hasFlag((byte) 1) ? -3 : -1;
    }

    public final int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Icon[] getIcons() {
        return null;
    }

    /**
     * No icon is shown while busy. Otherwise an icon appears when the records' pending counts add
     * up to more than zero. Every group returns the same array, so the next call overwrites it.
     */
    public final Icon[] refreshIcons() {
        icons[0] = null;
        if (!busy) {
            int pending = 0;
            for (int i=0; i<records.size(); i++) {
                pending += ((DataRecord) records.elementAt(i)).getPendingCount();
            }
            if (pending > 0) {
                icons[0] = Icons.common.get(3);
            }
        }
        return icons;
    }

    public final byte getKind() {
        return 1;
    }

    public final int getSortKey() {
        return 0;
    }

    /**
     * Rebuilds the list from the whole store, keeping the records whose group is this one, in
     * store order.
     */
    public final void reloadRecords() {
        Vector rec = store.records;
        this.records.removeAllElements();
        for (int i=0, length=rec.size(); i<length; ++i) {
            DataRecord r = (DataRecord)rec.elementAt(i);
            if (r.getGroup() == this) {
                this.records.addElement(r);
            }
        }
    }

    /**
     * Runs only while setting 136 is on; otherwise the label keeps its old value, which starts as
     * null. With 2 of 5 records complete it reads "Title (2/5)", and an empty group shows just the
     * title.
     */
    public final void updateLabel() {
        if (!Settings.getBool(136)) return;
        int upload = 0;
        int size = this.records.size();
        for (int i=0; i<size; i++) {
            if (((DataRecord) this.records.elementAt(i)).isComplete()) {
                upload++;
            }
        }
        this.label = this.title;
        if (size > 0) {
            this.label = this.label + " (" + upload + "/" + size + ")";
        }

    }

    /**
     * Returns null when the store is not editable. Item 5 appears only for an empty group with
     * flag 1. The selection is preset to 1.
     */
    public final PopupMenu buildMenu() {
        if (!this.store.isEditable()) return null;
        menu.clear();
        if (hasFlag((byte) 4)) {
            menu.addItem("b", 1, null, 1);
            menu.addItem("e2", 1, null, 2);
        }
        menu.addItem("a", 1, null, 3);
        if (hasFlag((byte) 2)) {
            menu.addItem("42", 1, null, 4);
        }
        if ((0 == records.size()) && hasFlag((byte) 1)) {
            menu.addItem("Z", 1, null, 5);
        }
        menu.setSelection(1);
        menu.setListener(this);
        return menu;
    }

    private void showPrompt(String cmd, String var) {
        prompt.setPrompt(Texts.get(cmd));
        prompt.setText(var);
        prompt.listener = this;
        prompt.show();
    }

    /**
     * Choices 1 and 2 open editors in modes 1 and 0 with this group as the target. Choice 3 asks
     * for a new group name and 4 asks for a rename, prefilled with the title. Choice 5 removes the
     * group and goes back.
     */
    @Override
    public final void onMenuChoice(PopupMenu menu, int choice) {
        switch (choice) {
            case 1: {
                RecordEditor editor = new RecordEditor(this.store, (byte) 1);
                editor.parentGroup = this;
                editor.form.show();
                return;
            }
            case 2: {
                RecordEditor editor = new RecordEditor(this.store, (byte) 0);
                editor.parentGroup = this;
                editor.form.show();
                return;
            }
            case 3: {
                showPrompt("a", null);
                return;
            }
            case 4: {
                showPrompt("42", title);
                return;
            }
            case 5: {
                store.removeGroup(this);
                AppState.goBack();
                return;
            }
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command != renameCommand) return;
        String newName = prompt.getText();
        // taken is true when any group, including this one, already has the name. Empty input just
        // goes back.
        boolean taken = null != store.findGroup(newName);
        boolean sameName = this.title.equals(newName);
        if (0 == newName.length()) {
            AppState.goBack();
            return;
        }
        // Creating with a name that is taken returns without goBack. Renaming to the same title
        // goes back, and renaming to another taken name returns without goBack.
        switch (menu.getSelection()) {
            case 3: {
                if (!taken) {
                    store.add(store.createGroup(newName));
                    AppState.goBack();
                }
                return;
            }
            case 4: {
                if (sameName) {
                    AppState.goBack();
                    return;
                }
                if (!taken) {
                    store.renameGroup(this, newName);
                    AppState.goBack();
                }
            }
        }
    }

    /**
     * Detaches the group from its store and drops its record list.
     */
    public final void clearRecords() {
        this.store = null;
        this.records.removeAllElements();
    }
}
