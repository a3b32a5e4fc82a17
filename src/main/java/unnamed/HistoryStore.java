/*
 * Persists one document's history in a RecordStore named from a fixed prefix plus the document id,
 * one record per entry. Methods open the store on demand; addRecord opens with create enabled,
 * while reads open without it so a missing store reads as empty. The record count is cached in
 * count and reset to -1 whenever the store closes or a record is added. Failures are swallowed and
 * leave defaults.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Handles CRUD-like operations for history records.
 */
public final class HistoryStore {
    private HistoryStore(final Document d) { this.document = d; }

    /** Creates a history store for the given document. */
    public static HistoryStore forDocument(final Document d) {
        return new HistoryStore(d);
    }

    /**
     * Opens the RecordStore if it is not open yet.
     */
    public final void open(final boolean create) {
        // An open store is reused; if opening fails, or the store is absent and create is false,
        // store stays null.
        if (store != null) return;
        try {
            store = RecordStore.openRecordStore(storeName(document), create);
        }
        catch (Exception e) {
        }
    }

    /**
     * Closes any open RecordStore
     */
    public final void close() {
        try {
            if (store != null) store.closeRecordStore();
        }
        catch (Exception e) {
        }
        store = null;
        // -1 marks the count as unknown so getRecordCount queries the store again.
        count = -1;
    }

    /**
     * Closes the RecordStore.
     */
    final synchronized void release() {
        close();
    }

    /**
     * Adds a history record to the record store.
     */
    public final synchronized void addRecord(final String hist,
                                             final byte type, final String loc, final long when) {
        // open the record store to add
        open(true);

        // synthesize data block for record
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            // Record layout is the type byte, then loc, hist and the formatted time as UTF
            // strings; readRecord reads them back in this order into kind, label, text and time.
            dos.writeByte(type);
            dos.writeUTF(loc);
            dos.writeUTF(hist);
            dos.writeUTF(TimeFormat.format(when, false));

            // persist the new record
            byte data[] = bos.toByteArray();
            store.addRecord(data, 0, data.length);
        }
        catch (Exception e) {
            // ignore problem
        }

        // clean up and invalidate cached count
        close();
        count = -1;
    }

    /** Returns the RecordStore name for the given document's history. */
    private static String storeName(final Document d) {
        // The name is the prefix followed by the id's string form.
        return new StringBuffer().append(HIST_PREFIX).append(d.getId()).toString();
    }

    /**
     * Gets the total number of history records available for displaying.
     */
    public final int getRecordCount() {
        // Opening without create means a document with no history yields 0 instead of creating an
        // empty store; the store stays open afterwards.
        if (count < 0) {
            open(false);
            count = 0;

            try {
                if (store != null) count = store.getNumRecords();
            }
            catch (Exception e) {
            }

        }

        return count;
    }

    /**
     * Obtain a single history record
     */
    public final HistoryEntry readRecord(final int index) {
        // open the record store to read from
        open(false);

        HistoryEntry e = new HistoryEntry();
        try {
            // Index 0 reads record id 1.
            byte data[] = store.getRecord(index + 1); // record ids are 1-indexed
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);

            e.kind = dis.readByte();
            e.label = dis.readUTF();
            e.text = dis.readUTF();
            e.time = dis.readUTF();
        }
        catch (Exception ex) {
            // Any failure, including a null store or a missing record, yields an entry with kind 0
            // and empty strings instead of an exception.
            e.kind = 0;
            e.label = "";
            e.text = "";
            e.time = "";
        }

        return e;
    }

    /**
     * Starts a {@link HistoryLoader} for this store.
     */
    public final void loadHistory() {
        new HistoryLoader(this).execute();
    }

    /**
     * Deletes this document's history store.
     */
    public final void delete() {
        close();
        String name = storeName(document);

        try {
            RecordStore.deleteRecordStore(name);
        }
        catch (Exception e) {
        }
    }

    /**
     * Deletes all history record stores except the given document's.
     */
    public final void deleteOtherStores(final Document doc) {
        close();
        // With a null doc, r is null and equals never matches, so every history store is deleted.
        final String r = (doc == null) ? null : storeName(doc);

        // get name of each existing store
        String stores[] = null;
        try {
            stores = RecordStore.listRecordStores();
        }
        catch (Exception e) {
            return;
        }
        if (stores == null) return;

        for (int i = 0; i < stores.length; i++) {
            String store = stores[i];
            // Only stores named with the history prefix are touched; other stores are left alone.
            if (! store.startsWith(HIST_PREFIX)) continue;
            if (store.equals(r)) continue;
            try {
                RecordStore.deleteRecordStore(store);
            }
            catch (Exception ex) {
            }
        }
    }

    /** Prefix common to all history RecordStore names */
    private static final String HIST_PREFIX = "hist";

    /** Open record store, or null */
    RecordStore  store;

    /** Document whose history this store holds */
    Document  document;

    /** Cache of record count */
    private int  count = -1;
}
