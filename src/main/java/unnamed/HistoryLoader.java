/*
 * Reads every entry of a HistoryStore into its Document, emptied first, a bold line of label and time above the
 * text, each entry its own group. Then it closes the store, marks the entries shown and repaints.
 */
package unnamed;

public final class HistoryLoader extends AsyncTask {
    private final HistoryStore store;

    public HistoryLoader(HistoryStore store) {
        this.store = store;
    }

    public final void run() {
        Document doc = store.document;
        synchronized (doc) {
            doc.reset();
            int count = store.getRecordCount();
            for (int i = 0; i < count; i++) {
                HistoryEntry e = store.readRecord(i);
                doc.addLine(e.label + " " + e.time, i, true);
                doc.addText(e.text, (byte) 0, i);
                doc.endLine(i);
            }
            store.close();
            doc.shown = count;
        }
        doc.repaint();
        DocumentRegistry.updateChart();
    }
}
