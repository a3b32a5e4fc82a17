/*
 * Keeps a static, ordered list of open documents that drives reloading, numbering and cyclic
 * switching, and fills a chart popup from it. buildChart lists every document and stores the popup
 * in chart; updateChart later appends documents opened since then and refreshes every title;
 * onChartSelected clears chart and activates the picked document. builtCount records how many
 * documents the popup already holds.
 */
package unnamed;

import java.util.Vector;

/**
 * Registry of currently open {@link Document}s, with a chart
 * popup for selecting and switching between them.
 */
public final class DocumentRegistry implements Listener {
    /**
     * Adds a new {@link Document} to the registry.
     * @param doc is the {@link Document} to add
     */
    public static void addDocument(final Document doc) {
        // Duplicates are ignored, so each document occupies one position.
        if (documents.contains(doc)) return;
        documents.addElement(doc);
    }

    /**
     * Removes a {@link Document} from the registry.
     * @param doc is the {@link Document} to remove
     */
    public static void removeDocument(final Document doc) {
        if (doc == null) return;
        documents.removeElement(doc);
    }

    /**
     * Reloads the given document, the other documents, or all documents,
     * depending on the mode.
     */
    public static void refreshDocuments(Document doc, int mode) {
        // Mode 1 reloads only doc, 2 reloads every document except doc, 3 reloads all; any other
        // value does nothing.
        switch (mode) {
            case 1: // reload current doc
                doc.reload();
                break;

            case 2: // reload other docs
            case 3: // reload all docs
                for (int i = documents.size() - 1; i >= 0; --i) {
                    Document d = (Document) documents.elementAt(i);
                    if ((mode != 2) || (d != doc)) d.reload();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns the 1-based position of the document in the registry,
     * or 0 if it is null or not registered.
     */
    public static int getDocumentNumber(final Document doc) {
        if (doc == null) return 0;
        // indexOf gives -1 for an unregistered document, which becomes 0; the first document is 1.
        return documents.indexOf(doc) + 1;
    }

    /**
     * Shows whichever document is next after/before this one, wrapping
     * around the list of open documents.
     */
    public static void switchDocument(final Document doc, boolean after) {
        int i = documents.indexOf(doc);
        if (-1 == i) return;

        // move to next document
        i = (i + (after ? 1 : -1) + documents.size()) % documents.size();
        Document nextDoc = (Document) documents.elementAt(i);
        if (null != nextDoc) nextDoc.activate();
    }

    /////////////// DOCUMENT POPUP

    /** Registry of current documents */
    protected static Vector documents = new Vector();

    /** Chart popup for selecting a document. Non-null while showing. */
    private static ChartBuilder chart = null;

    /** Number of documents (chart items) currently in the chart */
    private static int builtCount = 0;

    /**
     * Builds and shows a new chart of the open documents.
     */
    public static void buildChart() {
        if (0 == documents.size()) return;

        final ChartBuilder c = new ChartBuilder();
        int defSel = -1, defRead = -1;
        final Document current = AppState.currentDocument();

        // add an item per document, remember both default selection
        // and the first unread document
        builtCount = documents.size();
        for (int i = 0; i < builtCount; i++) {
            Document doc = (Document) documents.elementAt(i);
            Column[] cols = doc.getColumns();
            Column col = (cols == null) ? null : cols[0];
            c.add(doc.getTitle(), col, i);

            // The first document with unread items wins over the current document as the initial
            // selection.
            if ((defRead < 0) && (doc.getUnreadCount() > 0)) defRead = i;
            if (current == doc) defSel = i;
        }

        // select the first unread item, or the active document if none
        if (defRead >= 0) c.select(defRead);
        else if (defSel >= 0) c.select(defSel);

        // Each popup gets a fresh listener; the state it touches is static, so any instance
        // serves.
        c.setListener(new DocumentRegistry());
        c.show();
        chart = c;
    }

    /**
     * Updates the currently showing {@link ChartBuilder}, adding
     * new documents that were opened since it was built.
     */
    public static void updateChart() {
        if (chart == null) return;

        final ChartBuilder c = chart;
        // Documents beyond builtCount are appended with no column; the loop below then sets title
        // and column for every item.
        for (int i = builtCount; i < documents.size(); i++) {
            c.add(((Document) documents.elementAt(i)).getTitle(), null, i);
        }

        // update text of all items
        builtCount = documents.size();
        for (int i = 0; i < builtCount; i++) {
            Document doc = (Document) documents.elementAt(i);
            Column[] cols = doc.getColumns();
            Column col = (cols == null) ? null : cols[0];
            c.set(i, doc.getTitle(), col);
        }

        c.finish();
    }

    public final void onChartSelected(ChartBuilder src, int i) {
        chart = null;
        // An index no longer inside the list is ignored.
        if ((i < 0) || (i >= documents.size())) return;

        final Document doc = (Document) documents.elementAt(i);

        AppState.reset();
        doc.activate();
    }
}
