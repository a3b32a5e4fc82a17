/*
 * A message shown over the current screen until it is dismissed.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

public class MessageBox extends Alert {
    public MessageBox(String titleKey, String text) {
        super(Texts.get(titleKey), text, null, AlertType.INFO);
        setTimeout(FOREVER);
    }

    public final void show() {
        Display d = Display.getDisplay(AppState.getInstance());
        d.setCurrent(this, d.getCurrent());
    }
}
