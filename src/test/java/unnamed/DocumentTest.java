/*
 * Drives the document screen through simulated key presses: writing and quoting entries, pending
 * counts of unread history, switching between open documents, reloading, closing and deleting
 * history. boot runs once for the class, so every test shares one program state and creates its
 * own groups and records by name. open resets AppState and selects the record in the main view
 * before pressing select, which MainScreen turns into activating the record's document. loaded
 * then waits until the document shows as many rows as its HistoryStore holds records, and stored
 * counts the records of the store named "hist" plus the record's name.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class DocumentTest {
    @BeforeClass public static void start() throws Exception {
        boot();
    }

    /**
     * AppState.reset comes first so the main view is in front, whatever screen the previous step
     * left shown.
     */
    private static Document open(DataRecord r) throws Exception {
        AppState.reset();
        view().select(r);
        press(FIRE);
        return loaded(shown(Document.class));
    }

    /** Waits until the document shows all its history. */
    private static Document loaded(Document d) throws Exception {
        until(() -> d.shown == HistoryStore.forDocument(d).getRecordCount());
        return d;
    }

    private static int stored(String id) throws Exception {
        // Opening with create set to false throws when the store does not exist, so the test fails
        // if no history was written for this record.
        RecordStore s = RecordStore.openRecordStore("hist" + id, false);
        int n = s.getNumRecords();
        s.closeRecordStore();
        return n;
    }

    @Test public void writesQuotesAndListsHistory() throws Exception {
        Document d = open(record(group("G0"), "w1x"));
        // The caption is the document's number in the registry, a space, then the record's name.
        assertEquals(DocumentRegistry.getDocumentNumber(d) + " w1x", caption(d));
        String text = "a long entry that certainly does not fit on one row of the phone's screen";
        press(MENU);
        choose(1);                                      // write
        answer(text);
        loaded(d);
        assertEquals(1, stored("w1x"));
        assertTrue(d.getVisibleCount() > 2);            // label and time, then the wrapped text
        assertTrue(d.getText(0, true).startsWith("F1 "));
        assertEquals(text, d.getText(1, false));

        press(FIRE);                                    // select writes too
        answer("second");
        loaded(d);
        assertTrue(d.getText(0, true).endsWith("second"));
        assertEquals(0, d.getGroupId());
        press(DOWN);
        assertEquals(1, d.getGroupId());                // the cursor moves entry by entry
        press(UP, MENU);
        choose(2);                                      // quote
        assertEquals(text, shown(InputBox.class).getText());
        answer("");
        // Texts.get returns the key itself, so the help box's title equals the help text key.
        press(HELP);
        assertEquals("d1", shown(MessageBox.class).getTitle());
    }

    @Test public void unreadHistoryShowsPendingUntilShown() throws Exception {
        RecordGroup g0 = group("G0");
        DataRecord r = record(g0, "unread");
        // Adding to a document that is not shown leaves the entry pending, and the group's icon
        // becomes icon 3 of the shared strip while it is.
        r.getDocument().addRecord("answer", (byte) 2);  // while the document is not shown
        assertEquals(1, r.getPendingCount());
        assertSame(Icons.common.get(3), g0.getIcon());
        open(r);
        assertEquals(0, r.getPendingCount());
    }

    @Test public void switchesChartsReloadsAndCloses() throws Exception {
        Document a = open(record(group("G0"), "sa"));
        DataRecord sb = record(group("G0"), "sb");
        Document b = open(sb);
        // The count is taken after both documents are open, so the chart checked further down must
        // list exactly n rows.
        int n = DocumentRegistry.documents.size();
        press(MENU);
        choose(6);                                      // next wraps around to the first
        // sb was opened last, so moving to the next document wraps around to the registry's first
        // entry.
        until(() -> current() == DocumentRegistry.documents.elementAt(0));
        open(sb);
        press(MENU);
        choose(7);                                      // previous
        assertSame(a, shown(Document.class));

        a.addRecord("x", (byte) 2);                    // shown: loaded at once
        loaded(a);
        assertEquals(0, a.getUnreadCount());
        // Writing straight to b's store while b is hidden makes the entry unread rather than
        // shown.
        HistoryStore.forDocument(b).addRecord("y", (byte) 2, "P0", 0);
        assertEquals(1, b.getUnreadCount());
        press(MENU);
        choose(3);                                      // reload this one only
        assertEquals(1, b.getUnreadCount());
        press(MENU);
        choose(4);                                      // reload the others
        until(() -> b.getUnreadCount() == 0);

        HistoryStore.forDocument(b).addRecord("z", (byte) 2, "P0", 0);
        press(MENU);
        choose(8);                                      // the chart selects the unread one
        ChartBuilder chart = shown(ChartBuilder.class);
        assertEquals(n, chart.getItemCount());
        assertEquals(DocumentRegistry.documents.indexOf(b), chart.getSelection());
        Document c = record(group("G0"), "sc").getDocument();
        DocumentRegistry.addDocument(c);
        // The chart grows by one row only after updateChart is called for the document added while
        // it is shown.
        DocumentRegistry.updateChart();                 // opened while the chart shows
        assertEquals(n + 1, chart.getItemCount());
        press(FIRE);
        assertSame(b, shown(Document.class));
        // c is taken out again so the registry holds the same documents as before this step.
        DocumentRegistry.removeDocument(c);

        press(MENU);
        choose(12);                                     // close
        assertSame(view(), shown(MainScreen.class));
        assertEquals(0, DocumentRegistry.getDocumentNumber(b));
    }

    @Test public void deletesThisOrEveryOtherHistory() throws Exception {
        Document a = open(record(group("G0"), "da"));
        a.addRecord("kept", (byte) 1);
        HistoryStore.forDocument(record(group("G0"), "db").getDocument()).addRecord("gone", (byte) 1, "F1", 0);
        // Saving creates the "settings" store, which the check below expects to survive the
        // deletion of the other histories.
        Settings.save();
        press(MENU);
        choose(10);                                     // delete the other histories
        assertEquals(1, stored("da"));
        java.util.List<String> stores = java.util.Arrays.asList(RecordStore.listRecordStores());
        assertFalse(stores.contains("histdb"));
        assertTrue(stores.contains("settings"));        // other stores are left alone
        press(MENU);
        choose(9);                                      // delete this history
        assertEquals(0, HistoryStore.forDocument(a).getRecordCount());
        until(() -> a.getVisibleCount() == 0);
    }
}
