/*
 * Receives the choices of menus and charts. Both methods do nothing by default, so each
 * implementer handles only the one it is handed to.
 */
package unnamed;

public interface Listener {
    /** Called with the id of the item chosen in a menu. */
    default void onMenuChoice(PopupMenu menu, int id) {
    }

    /** Called with the id of the item chosen in a chart. */
    default void onChartSelected(ChartBuilder chart, int id) {
    }
}
