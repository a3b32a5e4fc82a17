/*
 * An ItemListView that offers each event to its ScreenHandler first and tells it when the screen
 * is shown and hidden.
 */
package unnamed;

public final class PagerScreen extends ItemListView {
    private ScreenHandler handler;

    public PagerScreen(String name) {
        super(name);
    }

    public final void setHandler(ScreenHandler handler) {
        this.handler = handler;
    }

    @Override public final void onEvent(int code, int event, int type) {
        if ((handler != null) && handler.handleEvent(this, code, event, type)) return;
        super.onEvent(code, event, type);
    }

    protected final void showNotify() {
        if (handler != null) handler.onShow(this);
    }

    protected final void hideNotify() {
        if (handler != null) handler.onHide(this);
    }
}
