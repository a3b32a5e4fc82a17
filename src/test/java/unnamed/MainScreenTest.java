/*
 * Drives the booted program's main screen through Phone's key presses and checks four things: its
 * menu, group labels that carry record counts, folding and unfolding of groups, and a cursor that
 * stays on its row when rows are inserted above it. It also checks that clear empties a screen.
 * Each key test starts from AppState.reset() and reads the live screen through Phone.view().
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainScreenTest {
    @BeforeClass public static void start() throws Exception {
        boot();
    }

    @Test public void menuKeyOpensMainMenuAndBackClosesIt() throws Exception {
        AppState.reset();
        press(MENU);
        // MENU is the star key, and the menu it opens has four items.
        assertEquals(4, shown(PopupMenu.class).getItemCount());
        press(BACK);
        assertSame(view(), current());
    }

    @Test public void groupsCountRecordsFoldAndKeepTheCursor() throws Exception {
        AppState.reset();
        RecordGroup g0 = group("G0");
        RecordGroup g = g0.store.createGroup("fold");
        g0.store.add(g);
        assertEquals("fold", g.getText());
        DataRecord r = record(g, "fold1");
        // Once the group holds a record, its text gains the counts.
        assertEquals("fold (0/1)", g.getText());

        view().select(r);                     // expands the group
        int rows = view().getItemCount();
        press(UP);
        assertSame(g, view().getSelected());
        // LEFT folds the group and hides its one record.
        press(LEFT);
        assertEquals(rows - 1, view().getItemCount());
        press(RIGHT, DOWN);
        assertSame(r, view().getSelected());

        view().select(g0);
        press(RIGHT);
        view().select(r);
        int index = view().getSelectedIndex();
        record(g0, "above");                  // a row added above the cursor
        assertEquals(index + 1, view().getSelectedIndex());
        assertSame(r, view().getSelected());
    }

    @Test public void clearLeavesNoRows() throws Exception {
        MainScreen tree = new MainScreen(group("G0").store);
        tree.addItem(null, group("G0").store.createGroup("gone"));
        tree.clear();
        assertEquals(0, tree.getItemCount());
        assertNull(tree.getSelected());
    }
}
