package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
    @BeforeClass public static void start() throws Exception {
        Phone.boot();
    }

    @Test public void wrapsLongText() throws Exception {
        ItemListView v = new ItemListView("t");
        String text = "dora@example.org dodo Dora Kim Tromso 2 0 19 and some more words to wrap";
        v.addText(text, (byte) 0, 0);
        v.setSelectedIndex(0);
        assertEquals(text, v.getText(0, true));
    }
}
