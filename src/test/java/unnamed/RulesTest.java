/*
 * Checks single parts apart from the key flow: how ItemListView wraps text and gives it back, and
 * how FileEntry resolves, ranks and sizes entries. It also checks how setting 136 governs group
 * labels, and that a missing history or an unknown record reads as empty. Phone.boot still runs
 * first, so the main screen and settings exist.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
    @BeforeClass public static void start() throws Exception {
        Phone.boot();
    }

    @Test public void wrappedRowsGiveTheTextBack() throws Exception {
        ItemListView v = new ItemListView("t");
        String words = "dora@example.org dodo Dora Kim Tromso and some more words\nto wrap";
        String word = "averyveryveryveryveryveryveryveryveryveryveryveryverylongword";
        v.addText(words, (byte) 0, 0);
        v.endLine(0);
        v.addText(word, (byte) 0, 1);
        v.endLine(1);
        assertTrue(v.getVisibleCount() >= 5);
        // The first row broke at a space and keeps that space as its terminator, which lets
        // getText rebuild the text.
        assertEquals(' ', v.model.line(0).terminator);
        assertEquals(words + "\n" + word, v.getText(0, true));
        v.addItem("k", null, "");                      // nothing to show: skipped
        assertEquals(0, v.itemCount);
    }

    @Test public void fileEntriesRankAndFindTheirParent() {
        // A "../" entry names the parent folder, and under a root that is "/".
        assertEquals("/a/", new FileEntry("/a/b/", "../").getFullPath());
        assertEquals("/", new FileEntry("/c/", "../").getFullPath());
        assertEquals("/c/x.txt", new FileEntry("/c/", "x.txt").getFullPath());
        assertEquals(0, new FileEntry("/c/", "../").getSortRank());
        assertEquals(10, new FileEntry("/c/", "d/").getSortRank());
        assertEquals(0, new FileEntry("/c/", "missing.txt").getSize());
    }

    @Test public void groupLabelsFollowSetting136() throws Exception {
        RecordGroup g = Phone.group("G0").store.createGroup("counted");
        g.updateLabel();
        assertEquals("counted", g.getLabel());
        // With 136 at 0, updateLabel keeps the old label even after a rename.
        Settings.setLong(136, 0);
        g.setTitle("renamed");
        g.updateLabel();
        assertEquals("counted", g.getLabel());
        // Restores 136 to 1 for the other tests, which share the booted program's settings.
        Settings.setLong(136, 1);
    }

    @Test public void missingHistoryReadsEmpty() throws Exception {
        Document d = new DataRecord(null, "none", "none").getDocument();
        HistoryStore h = HistoryStore.forDocument(d);
        assertEquals(0, h.getRecordCount());
        assertEquals("", h.readRecord(0).text);
        assertFalse(Phone.view().removeItem(new DataRecord(null, "x", "x")));
    }
}
