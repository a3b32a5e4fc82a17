/*
 * The display mode: one of five mode codes, in the order ModeMenu lists them, each with a label
 * key and an icon of the shared strip.
 */
package unnamed;

public final class ModeSetting extends Setting {
    private static final int[] codes = {1, 4, 2, 3, Integer.MIN_VALUE};
    private static final String[] labels = {"m1", "m4", "m2", "m3", "m0"};
    private int position;

    /** Sets the mode by its code; an unknown code leaves the position as it was. */
    public final void setCode(int code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) select(i);
        }
    }

    /** Sets the mode by its position in the table. */
    public final void select(int position) {
        if ((position < 0) || (position >= codes.length)) return;
        this.position = position;
        value = codes[position];
    }

    public final String getLabel() {
        return labels[position];
    }

    public final Icon getIcon() {
        return Icons.common.get(4 + position);
    }
}
