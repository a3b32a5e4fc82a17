/*
 * The program's settings, numbered, kept in one RecordStore whose first record holds every stored
 * id with its value. They are read on first use; save writes them all back. Setting 136 (group
 * counts) is on unless stored otherwise; any other unstored setting is 0.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

public final class Settings {
    private static Hashtable values;

    private static Hashtable values() {
        if (values != null) return values;
        values = new Hashtable();
        values.put(new Integer(136), new Long(1));
        try {
            RecordStore s = RecordStore.openRecordStore("settings", true);
            try {
                if (s.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(s.getRecord(1)));
                    for (int n = in.readInt(); n > 0; n--) values.put(new Integer(in.readInt()), new Long(in.readLong()));
                }
            } finally {
                s.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return values;
    }

    public static long getLong(int id) {
        Long v = (Long) values().get(new Integer(id));
        return (v == null) ? 0 : v.longValue();
    }

    public static void setLong(int id, long value) {
        values().put(new Integer(id), new Long(value));
    }

    public static boolean getBool(int id) {
        return getLong(id) != 0;
    }

    /** Writes every setting to the store. */
    public static void save() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.writeInt(values().size());
            for (Enumeration e = values.keys(); e.hasMoreElements(); ) {
                Integer id = (Integer) e.nextElement();
                out.writeInt(id.intValue());
                out.writeLong(((Long) values.get(id)).longValue());
            }
            byte[] data = bos.toByteArray();
            RecordStore s = RecordStore.openRecordStore("settings", true);
            if (s.getNumRecords() == 0) s.addRecord(data, 0, data.length);
            else s.setRecord(1, data, 0, data.length);
            s.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
