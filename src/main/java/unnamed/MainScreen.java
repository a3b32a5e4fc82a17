/*
 * The main screen: the store's groups with their records. Select opens a group's menu or a
 * record's document, next and previous expand and collapse a group, and the menu key opens the
 * main menu (mode, documents, files, search). The header shows the display mode.
 */
package unnamed;

public final class MainScreen extends TreeView implements Listener {
    private final DataStore store;
    private final PopupMenu menu = new PopupMenu();
    private final ModeSetting mode = new ModeSetting();

    public MainScreen(DataStore store) {
        this.store = store;
        menu.addItem("M0", 1);
        menu.addItem("D0", 2);
        menu.addItem("F0", 3);
        menu.addItem("e2", 4);
        menu.setListener(this);
        setMode((int) Settings.getLong(192));
    }

    /** Shows the mode at the given position: its icon in the header, its label as caption. */
    public final void setMode(int position) {
        mode.select(position);
        setColumns(new Column[] { new Column(ModeMenu.getSelectedMode()) });
        setCaption(Texts.get(mode.getLabel()));
    }

    public final void onEvent(int code, int event, int type) {
        TreeItem item = getSelected();
        if (type == 1) switch (event) {
            case 1048576:
                menu.show();
                return;
            case 1048577:
            case 1048579:
                if (item instanceof RecordGroup) {
                    PopupMenu m = ((RecordGroup) item).buildMenu();
                    if (m != null) m.show();
                } else if (item instanceof DataRecord) {
                    ((DataRecord) item).getDocument().activate();
                }
                return;
            case 1048585:
            case 1048586:
                if (item instanceof TreeFolder) {
                    saveSelection();
                    ((TreeFolder) item).setExpanded(event == 1048585);
                    refresh();
                    repaint();
                }
                return;
        }
        super.onEvent(code, event, type);
    }

    public final void onMenuChoice(PopupMenu m, int id) {
        AppState.reset();
        switch (id) {
            case 1: new ModeMenu().show(); break;
            case 2: DocumentRegistry.buildChart(); break;
            case 3: new FileScreen("/").show(); break;
            case 4: new RecordEditor(store, (byte) 2).form.show(); break;
        }
    }
}
