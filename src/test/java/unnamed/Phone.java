/*
 * Boots the real program once per test run in MicroEmulator's headless host, with memory RMS,
 * JSR-75 files under the test user.home and the directory stand-in of stubs/ on a free port, and
 * presses its keys and commands the way the host does.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

final class Phone {
    static final int MENU = Canvas.KEY_STAR, BACK = Canvas.KEY_POUND, HELP = Canvas.KEY_NUM0,
            UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    private static DisplayAccess access;

    static synchronized void boot() throws Exception {
        if (access != null) return;
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Process p = new ProcessBuilder("java", "stubs/Directory.java", "" + port, "stubs/people.txt").redirectErrorStream(true)
                .redirectOutput(new File("target/directory.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("localhost", port)) {
                break;
            } catch (Exception e) {
                if (i > 300) throw e;
                Thread.sleep(100);
            }
        }
        File jad = new File("target/test.jad");
        try (FileWriter w = new FileWriter(jad)) {
            w.write("Directory-URL: http://localhost:" + port + "/\n");
        }
        new File(System.getProperty("user.home"), ".microemulator/filesystem/c/docs").mkdirs();
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "--propertiesjad", jad.getPath(), "unnamed.AppState"});
        access = MIDletBridge.getMIDletAccess(AppState.getInstance()).getDisplayAccess();
        until(() -> current() == view());
    }

    static MainScreen view() {
        return AppState.getInstance().getView();
    }

    /** Waits for a screen of the class to be shown and returns it. */
    static <T> T shown(Class<T> type) throws Exception {
        until(() -> type.isInstance(current()));
        return type.cast(current());
    }

    static Displayable current() {
        return access.getCurrent();
    }

    /** Presses the keys on the screen shown, each once the one before has been handled. */
    static void press(int... keys) throws Exception {
        for (int k : keys) {
            access.keyPressed(k);
            settle();
        }
    }

    /**
     * Waits until the host's event queue has run what is in it and what that queued, then until
     * the program's background tasks have ended, then for the events they queued.
     */
    static void settle() throws Exception {
        drain();
        until(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
                && java.util.Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("unnamed."))));
        drain();
    }

    private static void drain() throws Exception {
        for (int i = 0; i < 2; i++) {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            access.getDisplay().callSerially(done::countDown);
            if (!done.await(5, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("the phone hangs");
        }
    }

    /** Invokes the current screen's first command of the type (Command.OK, Command.BACK). */
    static void command(int type) throws Exception {
        java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Displayable d = current();
        for (Object c : (java.util.Vector) m.invoke(d)) {
            if (((Command) c).getCommandType() == type) {
                access.commandAction((Command) c, d);
                settle();
                return;
            }
        }
        throw new AssertionError("no command of type " + type);
    }

    /** Puts the cursor of the menu shown on the item with the id, and selects it. */
    static void choose(int id) throws Exception {
        PopupMenu m = (PopupMenu) current();
        m.setSelection(id);
        press(FIRE);
    }

    static RecordGroup group(String title) {
        for (int i = 0; i < view().root.children.size(); i++) {
            RecordGroup g = (RecordGroup) view().root.getChild(i);
            if (g.getTitle().equals(title)) return g;
        }
        return null;
    }

    /** Adds a record, not yet known to the directory, to the group as the search flow does. */
    static DataRecord record(RecordGroup g, String name) {
        DataRecord r = g.store.createRecord(name, name);
        r.markCreated();
        r.setGroup(g);
        g.store.add(r);
        return r;
    }

    /** Selects the group on the main screen and opens its menu. */
    static PopupMenu openMenu(RecordGroup g) throws Exception {
        AppState.reset();
        until(() -> current() == view());
        view().select(g);
        press(FIRE);
        return shown(PopupMenu.class);
    }

    /** Types the text into the prompt shown and confirms it. */
    static void answer(String text) throws Exception {
        shown(InputBox.class).setText(text);
        command(Command.OK);
    }

    static String caption(Widget w) throws Exception {
        java.lang.reflect.Field f = Widget.class.getDeclaredField("caption");
        f.setAccessible(true);
        return (String) f.get(w);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void until(Check c) throws Exception {
        for (int i = 0; !c.ok(); i++) {
            if (i > 200) throw new AssertionError("timed out");
            Thread.sleep(25);
        }
    }
}
