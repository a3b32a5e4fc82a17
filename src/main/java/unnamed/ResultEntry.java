/*
 * One person found by the directory server: its slots as RecordEditor numbers the criteria (0
 * e-mail, 1 nick, 2 first name, 3 last name, 5 city, 7 gender, 8 online, 9 age). Its name is the
 * e-mail and its value the first name. render draws it on the screen it is given.
 */
package unnamed;

public final class ResultEntry {
    /** Text keys of the slots, as the search form labels them; null for a slot not shown. */
    static final String[] KEYS = {"e-mail", "u1", "r0", "01", null, "x", null, "x0", "B1", "e"};
    public final String name;
    public final String value;
    public final String[] fields = new String[KEYS.length];
    public ItemListView screen;

    public ResultEntry(String[] slots) {
        for (int i = 0; (i < slots.length) && (i < fields.length); i++) {
            if (slots[i].length() > 0) fields[i] = slots[i];
        }
        name = fields[0];
        value = fields[2];
    }

    /** Draws the entry on screen: its name as heading, then each slot under its key. */
    public final void render() {
        screen.beginUpdate();
        screen.reset();
        screen.pendingLabel = name;
        for (int i = 0; i < fields.length; i++) {
            if (KEYS[i] != null) screen.addItem(KEYS[i], null, fields[i]);
        }
        screen.endUpdate();
    }
}
