/*
 * Tests group management and directory search from the group menu and the main menu: creating,
 * renaming and removing groups, searching by e-mail or in detail, paging through results, adding
 * and editing found people as records, and submitting a record. boot runs once, so every test
 * works on the same groups and on a directory whose entries the assertions name. search opens G0's
 * menu, picks the search mode, fills one form field and sends it; results then waits until the
 * pager's caption and menu show that an answer arrived. The pager caption reads "a2" followed by
 * the current result and the count, as in "a2 1/2".
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class GroupSearchTest {
    @BeforeClass public static void start() throws Exception {
        boot();
    }

    @Test public void createsRenamesAndRemovesGroups() throws Exception {
        openMenu(group("G0"));
        choose(3);
        answer("friends");
        until(() -> group("friends") != null);
        assertEquals("friends", group("friends").getText());
        openMenu(group("G0"));
        choose(3);
        answer("friends");                    // taken: the prompt stays
        assertTrue(current() instanceof InputBox);
        answer("");                           // empty: back to the menu
        shown(PopupMenu.class);

        openMenu(group("friends"));
        choose(4);
        assertEquals("friends", shown(InputBox.class).getText());
        answer("G0");                         // taken: the prompt stays
        assertTrue(current() instanceof InputBox);
        answer("friends");                    // same title: back
        shown(PopupMenu.class);
        choose(4);
        answer("pals");
        until(() -> group("pals") != null);
        assertNull(group("friends"));

        PopupMenu menu = openMenu(group("pals"));
        // PopupMenu.setSelection only moves the cursor when some item has that id, so reading back
        // 5 proves the remove item is offered; select then fires it.
        menu.setSelection(5);
        assertEquals(5, menu.getSelection());  // offered for an empty group with flag 1
        press(FIRE);
        until(() -> group("pals") == null);
    }

    /** Opens the search form of G0 in the mode (1 e-mail, 2 detailed) and sends it. */
    private static PagerScreen search(int choice, int field, String text) throws Exception {
        openMenu(group("G0"));
        choose(choice);
        FormScreen form = shown(FormScreen.class);
        ((TextField) form.get(field)).setString(text);
        command(Command.OK);
        return results();
    }

    /** Waits for the pager to show a result and its menu, or no result. */
    private static PagerScreen results() throws Exception {
        PagerScreen pager = shown(PagerScreen.class);
        // A reply of no result shows "w1" with a one-item menu, and a real result shows a menu of
        // at least four items; waiting for the menu keeps the following MENU presses from running
        // before it is filled.
        until(() -> caption(pager).startsWith("a2") && ("w1".equals(pager.getText(0, true))
                ? pager.getMenu().getItemCount() == 1 : pager.getMenu().getItemCount() >= 4));
        return pager;
    }

    @Test public void searchesByEmailAndInDetail() throws Exception {
        // The query is in capitals while the stored address is lower case, so the match must
        // ignore case.
        PagerScreen pager = search(1, 0, "BOB@example.org");
        assertEquals("a2 1/1", caption(pager));
        String text = pager.getText(0, true);
        assertTrue(text, text.contains("bob@example.org") && text.contains("u1: bobby") && text.contains("r0: Bob"));

        pager = search(2, 4, "lee");          // last name: Ann Lee and Carl Leeds
        assertEquals("a2 1/2", caption(pager));
        assertTrue(pager.getText(0, true).contains("Ann"));
        // Paging wraps: right from 2/2 goes back to 1/2, and left from 1/2 goes to 2/2, which
        // shows Carl.
        press(RIGHT);
        assertEquals("a2 2/2", caption(pager));
        press(RIGHT);
        assertEquals("a2 1/2", caption(pager));
        press(LEFT);
        assertTrue(pager.getText(0, true).contains("Carl"));

        pager = search(2, 4, "nobody");
        assertEquals("a2 0/0", caption(pager));
        assertEquals("w1", pager.getText(0, true));
        press(RIGHT);
        press(FIRE);                          // "p": back to the form
        shown(FormScreen.class);
        command(Command.BACK);
        shown(PopupMenu.class);
    }

    @Test public void detailedCriteriaFilterTheDirectory() throws Exception {
        openMenu(group("G0"));
        choose(2);
        FormScreen form = shown(FormScreen.class);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);   // online only
        ((ChoiceGroup) form.get(6)).setSelectedIndex(1, true);   // gender "n0"
        ((ChoiceGroup) form.get(7)).setSelectedIndex(7, true);   // age "60-"
        command(Command.OK);
        PagerScreen pager = results();
        assertEquals("a2 1/1", caption(pager));
        assertTrue(pager.getText(0, true).contains("carl@example.org"));
    }

    @Test public void addsEditsAndSubmitsRecords() throws Exception {
        RecordGroup g0 = group("G0");
        int before = g0.children.size();
        search(1, 0, "ann@example.org");
        press(MENU);
        choose(0);                            // "c": add
        until(() -> g0.children.size() == before + 1);
        // A record added from a search result is not yet complete, and the group's label count
        // rises with it.
        DataRecord ann = g0.store.findRecord("ann@example.org");
        assertFalse(ann.isComplete());
        assertTrue(g0.getLabel().endsWith("/" + (before + 1) + ")"));
        search(1, 0, "ann@example.org");
        press(MENU);
        choose(0);                            // the same name again is reused
        shown(PagerScreen.class);
        assertEquals(before + 1, g0.children.size());

        search(1, 0, "eve@example.org");      // eve has no city
        press(MENU);
        choose(3);                            // "i2": edit
        FormScreen form = shown(FormScreen.class);
        // Editing opens a form filled from the found entry, so eve's last name is already there.
        assertEquals("Moss", form.getText(1003));
        ((TextField) form.get(4)).setString("Narvik");
        command(Command.OK);
        DataRecord eve = g0.store.findRecord("eve@example.org");
        // The edited record belongs to no group until it is added.
        assertTrue(eve.isDetached());
        shown(PopupMenu.class);
        choose(0);                            // add takes the edited record
        until(() -> eve.getGroup() == g0);

        Document doc = eve.getDocument();
        doc.activate();
        shown(Document.class);
        press(MENU);
        choose(11);                           // submit
        until(() -> doc.getText(0, true) != null);
        assertTrue(doc.getText(0, true).startsWith("P0"));
        // The submitted line lists the record's slot values in order, including the city entered
        // in the edit form.
        assertTrue(doc.getText(0, true).endsWith("eve@example.org eve Eve Moss Narvik 2 1 41"));
        PagerScreen pager = search(2, 5, "narvik");   // the directory kept it
        assertEquals("a2 1/1", caption(pager));
    }

    @Test public void searchFromMainMenuAsksForGroup() throws Exception {
        AppState.reset();
        press(MENU);
        // Main menu choice 4 makes MainScreen open a RecordEditor's search form that is bound to
        // no group.
        choose(4);
        FormScreen form = shown(FormScreen.class);
        ((TextField) form.get(0)).setString("carl@example.org");
        command(Command.OK);
        PagerScreen pager = results();
        assertEquals("a2 1/1", caption(pager));
        press(MENU);
        choose(0);
        PopupMenu groups = shown(PopupMenu.class);
        assertEquals(1, groups.getItemCount());      // only G0 has flag 4
        // The group menu uses each group's level as its item id.
        choose(group("G0").getLevel());
        until(() -> group("G0").store.findRecord("carl@example.org").getGroup() == group("G0"));
        press(BACK, FIRE);                                // "p" closes the pager
        shown(FormScreen.class);
    }

    @Test public void addWithoutAnyGroupShowsMessage() throws Exception {
        // A fresh MailStore holds no group, so choosing add can only report the error.
        RecordEditor editor = new RecordEditor(new MailStore(), (byte) 2);
        editor.addEntry(new ResultEntry(new String[] {"x@y"}));
        editor.onMenuChoice(new PopupMenu(), 0);
        assertEquals("k3", shown(MessageBox.class).getTitle());
        // Messages.get returns the message number and its argument joined by a space, so "161 0"
        // is message 161 with argument 0.
        assertEquals("161 0", ((MessageBox) current()).getString());
    }
}
