/*
 * A menu of titles, each with the icon of its column, whose choice is handed to the listener's
 * onChartSelected.
 */
package unnamed;

public final class ChartBuilder extends PopupMenu {
    public final void add(String title, Column col, int i) {
        addItem(title, (col == null) ? null : col.icon, i);
    }

    public final void set(int i, String title, Column col) {
        setItem(i, title, (col == null) ? null : col.icon);
    }

    public final void select(int i) {
        setSelection(i);
    }

    public final void finish() {
        repaint();
    }

    public final void fire(int id) {
        if (getMenuListener() != null) getMenuListener().onChartSelected(this, id);
    }
}
