/*
 * A form whose items are found by the ids the caller gives them, with an OK and a cancel command
 * that go to one CommandListener. Labels and choices are text keys.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class FormScreen extends Form {
    public final Command okCommand;
    public final Command cancelCommand;
    private final Hashtable items = new Hashtable();

    public FormScreen(String titleKey, String okKey, String cancelKey, CommandListener listener) {
        super(Texts.get(titleKey));
        addCommand(okCommand = new Command(Texts.get(okKey), Command.OK, 1));
        addCommand(cancelCommand = new Command(Texts.get(cancelKey), Command.BACK, 2));
        setCommandListener(listener);
    }

    public final void addTextField(int id, String labelKey, String text, int max, int constraints) {
        TextField f = new TextField(Texts.get(labelKey), text, max, constraints);
        items.put(new Integer(id), f);
        append(f);
    }

    public final void addChoiceGroup(int id, String labelKey, int type) {
        ChoiceGroup c = new ChoiceGroup(Texts.get(labelKey), type);
        items.put(new Integer(id), c);
        append(c);
    }

    public final void addChoice(int id, String key, boolean selected) {
        ChoiceGroup c = choice(id);
        c.setSelectedIndex(c.append(Texts.get(key), null), selected);
    }

    /** Adds a popup choice of the "|"-separated keys with the given one selected. */
    public final void addPopup(int id, String labelKey, String keys, int selected) {
        addChoiceGroup(id, labelKey, ChoiceGroup.POPUP);
        String[] k = TimeFormat.split(keys, '|');
        for (int i = 0; i < k.length; i++) addChoice(id, k[i], i == selected);
    }

    /** Returns the text field's text, or null when there is no such field. */
    public final String getText(int id) {
        Object f = items.get(new Integer(id));
        return (f instanceof TextField) ? ((TextField) f).getString() : null;
    }

    public final int getSelectedIndex(int id) {
        return choice(id).getSelectedIndex();
    }

    public final boolean isSelected(int id, int index) {
        return choice(id).isSelected(index);
    }

    private ChoiceGroup choice(int id) {
        return (ChoiceGroup) items.get(new Integer(id));
    }

    public final void show() {
        AppState.show(this);
    }
}
