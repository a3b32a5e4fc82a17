/*
 * Runs a search-and-add flow. A FormScreen collects criteria; OK copies them into slots, and
 * open() hands this editor to store.query, with results collected through addEntry. Results appear
 * one at a time in a PagerScreen, with the position in the caption. A PopupMenu offers add, edit,
 * submit and paging. Adding reuses or creates a DataRecord and places it in parentGroup, asking
 * for a group through a submenu when none is set. mode decides which form fields exist and where
 * item 5 leads.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class RecordEditor implements ScreenHandler, Listener, CommandListener {
    private PagerScreen screen;
    public FormScreen form;
    private PopupMenu subMenu;
    private PopupMenu menu;
    public RecordGroup parentGroup;
    private DataRecord currentRecord;
    /**
     * open sets this so that the next commitIfDirty redraws. It is then cleared, so repeated calls
     * do not redraw.
     */
    private boolean dirty = false;
    private Vector entries = new Vector();
    private DataStore store;
    private byte mode;
    private int index;
    /**
     * Slot i holds criterion i. Null or empty text is stored as null.
     */
    public String[] criteria = new String[10];
    /**
     * Uses the same string as popup 1007, so the popup's selected index selects the matching text.
     */
    private final String[] ageLabels = TimeFormat.split("-|13-17|18-22|23-29|30-39|40-49|50-59|60-", '|');

    public RecordEditor(DataStore store, byte kind) {
        this.menu = new PopupMenu();
        this.mode = kind;
        this.store = store;
        this.form = new FormScreen(1 == mode ? "b" : "e2",
                "e2", "p", this);

        // Choice group 1009 exists only in mode 0. Mode 1 gets none of the detail fields, only the
        // e-mail field when the store is a MailStore.
        if (mode == 0) {
            form.addChoiceGroup(1009, null, 2);
            form.addChoice(1009, "B1", false);
        }

        if (store instanceof MailStore) {
            form.addTextField(1000, "e-mail", "", 64, 1);
        }

        if (1 != mode) {
            form.addTextField(1001, "u1", "", 64, 0);
            form.addTextField(1002, "r0", "", 64, 0);
            form.addTextField(1003, "01", "", 64, 0);
            form.addTextField(1005, "x", "", 64, 0);
            form.addPopup(1008, "x0",
                    "o0|n0|91",
                    0);
            form.addPopup(1007, "e", "-|13-17|18-22|23-29|30-39|40-49|50-59|60-", 0);
        }
        this.screen = new PagerScreen(null);
        this.screen.setHandler(this);
    }

    public final void addEntry(ResultEntry entry) {
        entries.addElement(entry);
    }

    private ResultEntry entryAt(int index) {
        return (ResultEntry) entries.elementAt(index);
    }

    public final void setCriterion(int i, String criterion) {
        if (null == criterion || criterion.length() == 0) {
            criteria[i] = null;
            return;
        }
        criteria[i] = criterion;
    }

    /**
     * Clears old results and shows a placeholder before the query starts. Until a refresh, the
     * menu holds only item 5.
     */
    public final void open() {
        entries.removeAllElements();
        dirty = true;
        this.screen.beginUpdate();
        this.screen.reset();
        this.screen.setCaption(Texts.get("e2"));
        this.screen.addStyledText(Texts.get("i3"), (byte) 1, 1, -1);
        this.screen.endUpdate();
        menu.clear();
        menu.addItem("p", 5);
        menu.setListener(this);
        screen.setCommands(menu, 5, 0);
        this.screen.show();
        this.store.query(this);
    }

    public final void commitIfDirty() {
        if (dirty) {
            refresh();
        }
        dirty = false;
    }

    private void refresh() {
        // The caption is 1-based: index 0 of 3 entries shows "1/3". The entry is given this pager
        // before render, so it draws here.
        int pos = Math.min(this.index, this.entries.size());
        int size = this.entries.size();
        if (size > 0) {
            this.screen.setCaption(Texts.get("a2") + " " + (pos + 1) + "/" + size);
            ResultEntry entry = entryAt(pos);
            entry.screen = this.screen;
            entry.render();
        } else {
            this.screen.beginUpdate();
            this.screen.reset();
            this.screen.setCaption(Texts.get("a2") + " 0/0");
            this.screen.addStyledText(Texts.get("w1"), (byte) 1, 1, -1);
            this.screen.endUpdate();
        }
        menu.clear();
        // Add, edit and submit appear only when there is at least one result. Paging appears only
        // with two or more. Item 5 is always present.
        if (size > 0) {
            menu.addItem("c", 0);
            menu.addItem("i2", 3);
            menu.addItem("P0", 4);
        }
        if (1 < size) {
            menu.addItem("U1", 1);
            menu.addItem("t1", 2);
        }
        menu.addItem("p", 5);
        menu.setListener(this);
        screen.setCommands(menu, 5, 0);
        this.screen.show();
    }

    private void step(boolean forward) {
        int numEntries = entries.size();
        if (numEntries == 0) return;
        // Going back adds size-1 and takes the remainder, which wraps around. With 4 entries, back
        // from 0 gives (3+0)%4=3 and forward from 3 gives 0.
        index = ((forward ? 1 : numEntries - 1) + index) % numEntries;
        refresh();
    }

    public final boolean handleEvent(Widget sender, int code, int event, int type) {
        // Only the two paging codes with type 1 are consumed. Everything else returns false so it
        // can be handled elsewhere.
        if (type == 1) switch (event) {
            case 1048585: {
                step(true);
                return true;
            }
            case 1048586: {
                step(false);
                return true;
            }
        }
        return false;
    }


    public final void onShow(Widget screen) {
    }

    public final void onHide(Widget screen) {
    }

    /**
     * Called by a System when a Command for which this CommandListener was
     * registered as the CommandListener is invoked.
     *
     * @param command the Command that was invoked
     * @param disp    the Displayable on which the command was invoked
     */
    public final void commandAction(Command command, Displayable disp) {
        // Cancel goes back, and any command other than OK is ignored. OK restarts at the first
        // result, copies the fields into criteria and runs the search again. Criterion 7 holds the
        // popup index as text, and criterion 8 holds "1" or "0".
        if (this.form.cancelCommand == command) {
            AppState.goBack();
            return;
        }
        if (this.form.okCommand != command) return;
        index = 0;
        setCriterion(0, form.getText(1000));
        if (mode == 0) {
            setCriterion(1, form.getText(1001));
            setCriterion(2, form.getText(1002));
            setCriterion(3, form.getText(1003));
            setCriterion(5, form.getText(1005));
            setCriterion(7, Integer.toString(form.getSelectedIndex(1008)));
            setCriterion(8, form.isSelected(1009, 0) ? "1" : "0");
            setCriterion(9, ageLabels[form.getSelectedIndex(1007)]);
        }
        open();
    }

    private void save() {
        // Only a record that is not yet in a group is put into parentGroup and added to the store.
        // An existing record only has its data updated.
        if (currentRecord.isDetached()) {
            currentRecord.setGroup(parentGroup);
            store.add(currentRecord);
        }
        AppState.goBack();
    }

    public final void onMenuChoice(PopupMenu menu, int choice) {
        // Submenu choices are group levels used as ids. Picking one sets parentGroup and saves.
        if (menu == subMenu) {
            parentGroup = store.groupById(choice);
            save();
            return;
        }
        ResultEntry entry;
        switch (choice) {
            case 0: {
                entry = entryAt(index);
                String name = entry.name;
                // The record is looked up by entry name. If none exists, one is created with the
                // name as both arguments, then registered and marked created before the entry is
                // applied.
                DataRecord record = store.findRecord(name);
                if (null == record) {
                    record = store.createRecord(name, name);
                    store.register(record);
                    record.markCreated();
                }
                record.apply(entry);
                if (record.isDetached()) {
                    record.setField((byte) 2, entry.value);
                }
                currentRecord = record;
                // With no target group, only groups that have flag 4 are offered. When the store
                // has no groups at all, a message is shown and nothing is saved.
                if (null == parentGroup) {
                    Vector groups = store.groups;
                    if (0 == groups.size()) {
                        new MessageBox("k3", Messages.get(161, 0)).show();
                        return;
                    }
                    subMenu = new PopupMenu();
                    for (int i = 0; i < groups.size(); ++i) {
                        RecordGroup group = (RecordGroup) groups.elementAt(i);
                        if (group.hasFlag((byte) 4)) {
                            subMenu.addItem(group.getTitle(), null, group.getLevel());
                        }
                    }
                    subMenu.setListener(this);
                    subMenu.show();
                    return;
                }
                save();
                return;
            }
            case 1:
            case 2: {
                step(2 == choice);
                return;
            }
            case 3: {
                // Edit and submit work on a fresh record built from the entry. Edit registers it
                // first; submit does not.
                entry = entryAt(index);
                String name = entry.name;
                DataRecord record = store.createRecord(name, name);
                record.apply(entry);
                store.register(record);
                record.edit(null);
                return;
            }
            case 4: {
                entry = entryAt(index);
                String name = entry.name;
                DataRecord record = store.createRecord(name, name);
                record.apply(entry);
                record.submit();
                return;
            }
            case 5:
                // In mode 2, item 5 closes the pager; in the other modes it goes back to the form.
                if (2 == mode) {
                    screen.close();
                    return;
                }
                form.show();
        }
    }

}
