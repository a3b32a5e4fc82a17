/*
 * A menu shown as a screen: one row per item, each with a text, an optional icon and an id. Select
 * fires the item under the cursor to the listener; the menu stays shown until a listener goes back
 * or closes it. Items added with flag 1 hold a text key, looked up when painted.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PopupMenu extends Widget {
    private final Vector texts = new Vector();
    private final Vector flags = new Vector();
    private final Vector icons = new Vector();
    private final Vector ids = new Vector();
    private Listener listener;

    public PopupMenu() {
        super((String) null);
    }

    public final void addItem(String key, int id) {
        addItem(key, 1, null, id);
    }

    public final void addItem(String text, Icon icon, int id) {
        addItem(text, 0, icon, id);
    }

    public final void addItem(String text, int flags, Icon icon, int id) {
        texts.addElement(text);
        this.flags.addElement(new Integer(flags));
        icons.addElement(icon);
        ids.addElement(new Integer(id));
        relayout();
    }

    /** Adds an option; its id is its position in the menu. */
    public final void addOption(String key, Icon icon, int value) {
        addItem(key, 1, icon, ids.size());
    }

    /** Replaces the text and icon of the item at index i. */
    protected final void setItem(int i, String text, Icon icon) {
        texts.setElementAt(text, i);
        icons.setElementAt(icon, i);
    }

    public final void clear() {
        texts.removeAllElements();
        flags.removeAllElements();
        icons.removeAllElements();
        ids.removeAllElements();
        setCursor(0);
    }

    /** Puts the cursor on the item with the given id, if there is one. */
    public final void setSelection(int id) {
        int i = ids.indexOf(new Integer(id));
        if (i >= 0) setCursor(i);
    }

    /** Returns the id of the item under the cursor, or -1 when the menu is empty. */
    public final int getSelection() {
        return (getCursor() < ids.size()) ? ((Integer) ids.elementAt(getCursor())).intValue() : -1;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Hands the id of one of the items to the listener; an id that no item has does nothing. */
    public void fire(int id) {
        if ((listener != null) && ids.contains(new Integer(id))) listener.onMenuChoice(this, id);
    }

    protected final Listener getMenuListener() {
        return listener;
    }

    protected final int getItemCount() {
        return ids.size();
    }

    protected final void paintItem(Graphics g, int index, int left, int top, int right, int bottom) {
        Icon icon = (Icon) icons.elementAt(index);
        int x = left + 2;
        if (icon != null) {
            icon.draw(g, x, top + (bottom - top - icon.height) / 2);
            x += icon.width + 2;
        }
        String text = (String) texts.elementAt(index);
        if (((Integer) flags.elementAt(index)).intValue() == 1) text = Texts.get(text);
        g.setFont(fontFor(0));
        TextRenderer.draw(g, text, x, top + 1);
    }

    public void onEvent(int code, int event, int type) {
        if ((type == 1) && ((event == 1048577) || (event == 1048579))) {
            if (getSelection() != -1) fire(getSelection());
            return;
        }
        super.onEvent(code, event, type);
    }
}
