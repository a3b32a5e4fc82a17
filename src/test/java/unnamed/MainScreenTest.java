package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainScreenTest {
    @BeforeClass public static void start() throws Exception {
        boot();
    }

    @Test public void showsFirstGroupAndOpensMenu() throws Exception {
        RecordGroup first = (RecordGroup) view().root.getChild(0);
        assertTrue(first.getText().startsWith("G0"));
        press(MENU);
        until(() -> current() instanceof PopupMenu);
        assertEquals(4, ((PopupMenu) current()).getItemCount());
        press(BACK);
        until(() -> current() == view());
    }
}
