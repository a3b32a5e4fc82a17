/*
 * The MIDlet, the program's start. startApp creates the store with its first group and the main
 * screen, and shows it. Screens are shown through a back stack whose bottom is the main screen: a
 * screen already on the stack is returned to, and going back shows the screen below.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class AppState extends MIDlet {
    private static AppState instance;
    private static final Vector stack = new Vector();
    private MainScreen view;

    public static AppState getInstance() {
        return instance;
    }

    public final MainScreen getView() {
        return view;
    }

    protected final void startApp() {
        if (view == null) {
            instance = this;
            MailStore store = new MailStore();
            view = new MainScreen(store);
            RecordGroup group = store.createGroup(Texts.get("G0"));
            group.setFlags(7);
            store.add(group);
        }
        show(view);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    /** Shows the screen; one already on the back stack is returned to, not pushed again. */
    public static synchronized void show(Displayable d) {
        int i = stack.indexOf(d);
        if (i >= 0) stack.setSize(i + 1);
        else stack.addElement(d);
        Display.getDisplay(instance).setCurrent(d);
    }

    /** Takes the screen and those above it off the stack; the main screen stays. */
    public static synchronized void close(Displayable d) {
        int i = stack.indexOf(d);
        if (i < 1) return;
        stack.setSize(i);
        show((Displayable) stack.lastElement());
    }

    public static synchronized void goBack() {
        if (stack.size() > 0) close((Displayable) stack.lastElement());
    }

    /** Goes back to the main screen. */
    public static void reset() {
        show(instance.view);
    }

    /** Repaints the screen shown. */
    public static void refresh() {
        Displayable d = Display.getDisplay(instance).getCurrent();
        if (d instanceof Canvas) ((Canvas) d).repaint();
    }

    /** Returns the uppermost document on the back stack, or null. */
    public static synchronized Document currentDocument() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.elementAt(i) instanceof Document) return (Document) stack.elementAt(i);
        }
        return null;
    }
}
