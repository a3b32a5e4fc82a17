/*
 * A record's document: its stored history, shown one entry per group. Its menu writes or quotes a
 * new entry, reloads documents, switches to the next or previous one, shows the chart of
 * documents, deletes histories, submits the record and closes the document. History stored while
 * the document is not the current one counts as unread until it is loaded here.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class Document extends ItemListView implements Listener, CommandListener {
    private static final String[] KEYS = {"F1", "G1", "H1", "J1", "K1", "L1", "N1", "Q1", "R1", "S1", "V1", "p"};
    private final DataRecord record;
    private final PopupMenu menu = new PopupMenu();
    private InputBox prompt;
    private Command writeCommand;
    /** Number of history entries loaded here. */
    int shown = 0;

    public Document(DataRecord record) {
        super(record.getLabel());
        this.record = record;
        for (int i = 0; i < KEYS.length; i++) menu.addItem(KEYS[i], i + 1);
        menu.setListener(this);
        setCommands(menu, 1, 2);
    }

    public final String getId() {
        return record.getId();
    }

    public final String getTitle() {
        return record.getLabel();
    }

    public final Column[] getColumns() {
        return record.getColumns();
    }

    public final int getUnreadCount() {
        HistoryStore h = HistoryStore.forDocument(this);
        int count = h.getRecordCount();
        h.close();
        return Math.max(count - shown, 0);
    }

    public final void reload() {
        HistoryStore.forDocument(this).loadHistory();
    }

    public final void activate() {
        DocumentRegistry.addDocument(this);
        show();
        reload();
        DocumentRegistry.updateChart();
    }

    /** The caption: the document's number among the open ones, and its title. */
    protected final void showNotify() {
        setCaption(DocumentRegistry.getDocumentNumber(this) + " " + getTitle());
    }

    /** Stores an entry in the history; the current document shows it at once. */
    public final void addRecord(String text, byte kind) {
        HistoryStore.forDocument(this).addRecord(text, kind, Texts.get((kind == 2) ? "P0" : "F1"), System.currentTimeMillis());
        if (AppState.currentDocument() == this) reload();
        DocumentRegistry.updateChart();
        AppState.refresh();
    }

    private void ask(String text) {
        if (prompt == null) {
            prompt = new InputBox(getTitle(), 512);
            writeCommand = prompt.createCommand("F1");
            prompt.listener = this;
        }
        prompt.setText(text);
        prompt.show();
    }

    public final void commandAction(Command c, Displayable d) {
        if ((c == writeCommand) && (prompt.getText().length() > 0)) addRecord(prompt.getText(), (byte) 1);
        show();
    }

    public final void onMenuChoice(PopupMenu m, int id) {
        show();
        switch (id) {
            case 1: ask(null); break;
            case 2: ask(getText(1, false)); break;
            case 3:
            case 4:
            case 5: DocumentRegistry.refreshDocuments(this, id - 2); break;
            case 6:
            case 7: DocumentRegistry.switchDocument(this, id == 6); break;
            case 8: DocumentRegistry.buildChart(); break;
            case 9: HistoryStore.forDocument(this).delete(); reload(); break;
            case 10: HistoryStore.forDocument(this).deleteOtherStores(this); break;
            case 11: record.submit(); break;
            case 12: DocumentRegistry.removeDocument(this); close(); break;
        }
    }
}
