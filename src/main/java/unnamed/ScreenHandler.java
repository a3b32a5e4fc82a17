/*
 * Is offered the events of a PagerScreen before the screen handles them, and is told when the
 * screen is shown and hidden.
 */
package unnamed;

public interface ScreenHandler {
    /** Returns whether the event was consumed. */
    boolean handleEvent(Widget sender, int code, int event, int type);

    void onShow(Widget screen);

    void onHide(Widget screen);
}
