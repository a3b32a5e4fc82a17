/*
 * One stored history entry: its kind (1 written here, 2 received), label, text and time.
 */
package unnamed;

public final class HistoryEntry {
    public byte kind;
    public String label;
    public String text;
    public String time;
}
