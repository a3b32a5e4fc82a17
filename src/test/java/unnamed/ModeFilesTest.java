/*
 * Checks two main-menu entries end to end. The mode menu stores its choice in setting 192 and
 * shows it as the main screen's caption, and both still read back after the cached settings are
 * dropped. The file screen lists JSR-75 roots, folders and files as "name: size" rows, walks into
 * folders and comes back up.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModeFilesTest {
    @BeforeClass public static void start() throws Exception {
        boot();
    }

    @Test public void modeMenuStoresAndAppliesTheMode() throws Exception {
        AppState.reset();
        press(MENU);
        choose(1);
        ModeMenu menu = shown(ModeMenu.class);
        // Item 1 of the main menu opens a five-item mode menu whose cursor starts on the stored
        // mode.
        assertEquals(5, menu.getItemCount());
        assertEquals(Settings.getLong(192), menu.getSelection());
        choose(3);
        assertSame(view(), shown(MainScreen.class));
        assertEquals(3, Settings.getLong(192));
        assertEquals("m3", caption(view()));

        java.lang.reflect.Field values = Settings.class.getDeclaredField("values");
        values.setAccessible(true);
        values.set(null, null);                       // as after a restart: read from the store
        assertEquals("m3", caption(new MainScreen(group("G0").store)));
        assertEquals(3, new ModeMenu().getSelection());
    }

    @Test public void filesListRootsFoldersAndSizes() throws Exception {
        // This is the emulator's c root; Phone.boot already made docs, and mkdirs changes nothing
        // for folders that exist.
        File c = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
        new File(c, "docs/sub").mkdirs();
        Files.write(new File(c, "docs/note.txt").toPath(), new byte[] {1, 2, 3, 4, 5});
        AppState.reset();
        press(MENU);
        choose(3);
        FileScreen files = shown(FileScreen.class);
        assertTrue(files.getText(0, true).startsWith("c/: "));
        assertFalse(files.getText(0, true).startsWith("c/: 0"));   // a root shows its total size
        press(FIRE);                                  // into c/
        assertEquals("/c/", caption(files));
        // The parent link comes first and folders show size 0, unlike roots.
        assertTrue(files.getText(0, true).startsWith("../: 0\ndocs/: 0"));
        press(DOWN, FIRE);                            // into docs/
        assertEquals("../: 0\nsub/: 0\nnote.txt: 5", files.getText(0, true));
        press(FIRE);                                  // the parent link goes up
        assertEquals("/c/", caption(files));
    }
}
