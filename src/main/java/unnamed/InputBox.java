/*
 * A text prompt whose commands go to the public listener, which callers set before showing it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class InputBox extends TextBox implements CommandListener {
    public CommandListener listener;

    public InputBox(String titleKey, int max) {
        super(Texts.get(titleKey), "", max, TextField.ANY);
        setCommandListener(this);
    }

    /** Adds an OK command labelled with the key and returns it. */
    public final Command createCommand(String key) {
        Command c = new Command(Texts.get(key), Command.OK, 1);
        addCommand(c);
        return c;
    }

    public final void setPrompt(String prompt) {
        setTitle(prompt);
    }

    public final void setText(String text) {
        setString((text == null) ? "" : text);
    }

    public final String getText() {
        return getString();
    }

    public final void commandAction(Command c, Displayable d) {
        if (listener != null) listener.commandAction(c, d);
    }

    public final void show() {
        AppState.show(this);
    }
}
