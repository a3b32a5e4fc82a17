/*
 * Lists the display modes from fixed codes and preselects the menu position stored under setting
 * 192. A choice stores the new position, saves the settings and applies it to the current view.
 * One shared ModeSetting supplies every label and icon.
 */
package unnamed;

public final class ModeMenu extends PopupMenu implements Listener {
    private static final int[] modeCodes = {1, 4, 2, 3, Integer.MIN_VALUE};
    private static ModeSetting mode = new ModeSetting();

    public ModeMenu() {
        for (int i=0; i<modeCodes.length; i++) {
            mode.setCode(modeCodes[i]);
            addOption(mode.getLabel(), mode.getIcon(), mode.value);
        }
        setSelection((int) Settings.getLong(192));
        setListener(this);
    }

    public final void onMenuChoice(PopupMenu menu, int selection) {
        // The menu position is stored, not the mode code.
        Settings.setLong(192, selection);
        Settings.save();
        AppState.getInstance().getView().setMode(selection);
        AppState.refresh();
        close();
    }

    public static Icon getSelectedMode() {
        mode.select((int) Settings.getLong(192));
        return mode.getIcon();
    }
}
