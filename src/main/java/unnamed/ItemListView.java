/*
 * Shows a scrolling list whose rows come from a LineModel. Callers append text and image pieces
 * tagged with a group id, and endLine ends the current line so the next piece starts a
 * new row. All pieces of one item share a group, so cursor movement and getText work per group.
 * onEvent sends certain events to the PopupMenu using the primary and secondary ids stored by
 * setCommands. reset empties the model and clears the item counter and pending heading together.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ItemListView extends Widget {
    private PopupMenu menu;
    public LineModel model = new LineModel();
    /**
     * Text key shown as a bold heading before the next item that addItem accepts. It is cleared
     * once it has been used.
     */
    public String pendingLabel = null;
    /**
     * Group id for the next item that addItem accepts. Each accepted item uses the current value,
     * which then goes up by one.
     */
    public int itemCount = 0;
    private int primaryId = -1;
    private int secondaryId = -1;

    /**
     * A trailing row with no pieces is not counted. For example, three rows whose last one is
     * empty give 2.
     */
    public final int getVisibleCount() {
        int size = model.rows.size();
        if (0 == size) return 0;
        return model.line(size-1).pieces.isEmpty() ? size-1 : size;
    }

    protected final int getItemCount() { return getVisibleCount(); }

    protected final boolean isSameGroup(int index) {
        int selId = getCursor();
        // If the cursor is past the last row, or its row has group -1, nothing counts as the same
        // group.
        int selGroup = (selId>=model.rows.size()) ? -1 : model.line(selId).groupId;
        if (selGroup==-1) return false;
        return (model.line(index).groupId == selGroup);
    }

    public final void reset() {
        model.rows.removeAllElements();
        setCursor(0);
        relayout();
        itemCount = 0;
        pendingLabel = null;
    }

    public ItemListView(String name) {
        super(name);
        // Lines are laid out narrower than the content area by the scrollbar width plus 3 pixels.
        model.width = getContentWidth() - Theme.scrollbarWidth - 3;
    }

    public final int getRowSpan(int index) {
        // Indexes past the model's rows count as one unit high.
        return (index < model.rows.size()) ? model.line(index).getHeight(this) : 1;
    }

    @Override protected final void paintItem(Graphics g, int index, int x, int y, int width, int height) {
        model.line(index).paint(this, 1, y, g);
    }

    protected final void moveCursor(int direction) {
        int index = getCursor();
        switch (direction) {
            case -1:
            case 1:
                // step through up to half a page, stopping at the next group boundary
                int groupId = getGroupId();
                int groupCount = 0;
                int size = model.rows.size();
                // A step is counted only once the row is off screen or a group change has been
                // seen. So rows of the current group that are on screen can be crossed freely.
                // When the move meets a second group change, or leaves the screen after at least
                // one counted step, it backs up one row. It therefore ends on the edge of the
                // group it entered.
                int maxItems = this.getPageSize() / 2;
                for (int i = 0; i < maxItems; ) {
                    index += direction;
                    if ((index < 0) || (index >= size)) break;
                    Line item = model.line(index);
                    if (groupId != item.groupId) {
                        groupId = item.groupId;
                        groupCount++;
                        if (2 == groupCount || (!isOnScreen(index) && (i > 0))) {
                            index -= direction;
                            break;
                        }
                    }
                    if (!isOnScreen(index) || (groupCount != 0)) i++;
                }
                break;
            // Any other direction value moves the cursor by exactly that many rows.
            default:
                index += direction;
        }
        setCursor(index);
    }

    /**
     * selIndex counts only the rows that match: all rows when fullFlat is set, otherwise the rows
     * of the cursor's group. Once the count reaches selIndex, itemId stops advancing, so every
     * later matching row is appended too. For example, with selIndex 1 and matching rows A, B, C
     * the result is "BC". Text that is empty after trimming returns null.
     */
    public final String getText(int selIndex, boolean fullFlat) {
        int groupId = getGroupId();
        int itemId = 0;
        StringBuffer focusTextBuffer = new StringBuffer();
        int rowCount = model.rows.size();
        for (int i=0; i<rowCount; i++) {
            Line item = model.line(i);
            if (fullFlat || item.groupId == groupId) {
                if (selIndex != itemId) {
                    itemId++;
                    continue;
                }
                int count = item.pieces.size();
                for (int j = 0; j < count; j++) {
                    String text = item.piece(j).text;
                    if (text != null) {
                        focusTextBuffer.append(text);
                    }
                }
                // A terminator of 0 adds nothing. '\n' is appended as a string and any other
                // character is appended as it is.
                if (item.terminator != 0) {
                    if (item.terminator == '\n') {
                        focusTextBuffer.append("\n");
                    } else {
                        focusTextBuffer.append(item.terminator);
                    }
                }
            }
        }
        String focusText = focusTextBuffer.toString().trim();
        if (focusText.length() == 0) return null;
        return focusText;
    }

    public final int getGroupId() {
        int index = getCursor();
        return (model.rows.size()>index && index>=0) ? model.line(index).groupId : -1;
    }

    public final ItemListView endLine(int groupId) {
        this.model.endLine(groupId);
        return this;
    }

    public final ItemListView addImage(Icon image, int width, int id, int groupId) {
        model.addImage(this, image, null, width, id, groupId);
        return this;
    }

    public final ItemListView addStyledText(String text, byte style, int id, int groupId) {
        model.addText(this, text, style, id, groupId);
        relayout();
        return this;
    }

    public final ItemListView addText(String text, byte align, int groupId) {
        model.addText(this, text, align, groupId);
        relayout();
        return this;
    }

    public final void addLine(String text, int groupId, boolean bold) {
        // Ending the line with the group id makes each call produce its own row.
        addStyledText(text, (byte) 1, bold ? 1 : 0, groupId);
        endLine(groupId);
    }

    public final void addItem(String itemName, Icon itemIcon, String itemInfo) {
        // An item with no icon and no non-empty info is skipped. It then uses no group id and
        // leaves pendingLabel for the next item.
        if (null == itemIcon && (itemInfo == null || (itemInfo.length() == 0))) {
            return;
        }
        if (pendingLabel != null) {
            // The heading gets group -1, so it never joins an item's group.
            addStyledText(Texts.get(pendingLabel), (byte) 1, 1, -1);
            endLine(-1);
            pendingLabel = null;
        }
        if (null != itemName) {
            if (itemName.length() > 0) {
                addStyledText(Texts.get(itemName) + ": ", (byte) 1, 0, this.itemCount);
            }
        }
        if (null != itemIcon) {
            addImage(itemIcon, itemIcon.width, itemIcon.height, this.itemCount);
        }
        if (null != itemInfo) {
            if (itemInfo.length() > 0) {
                addStyledText(itemInfo, (byte) 4, 0, this.itemCount);
            }
        }
        // The name, icon and info pieces all share this item's group, and then the line is closed.
        endLine(this.itemCount);
        this.itemCount++;
    }

    protected void showHelp() {
        HelpScreen.show("d1", null, "p");
    }

    protected PopupMenu getMenu() {
        return menu;
    }

    public final void setCommands(PopupMenu menu, int primaryId, int secondaryId) {
        this.menu = menu;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    /**
     * Only type 1 events are handled here. 1048576 shows the menu. 1048577 and 1048579 fire the
     * primary id, or close the view when none was set. 1048589 fires the secondary id when both
     * that id and a menu exist. Every other event goes to the Widget handler.
     */
    @Override public void onEvent(int item, int event, int type) {
        if (type == 1) {
            PopupMenu menu = getMenu();
            switch(event) {
                case 1048576: {
                    if (menu != null) menu.show();
                    return;
                }
                case 1048577:
                case 1048579: {
                    if (primaryId == -1) {
                        close();
                        return;
                    }
                    menu.fire(primaryId);
                    return;
                }
                case 1048589: {
                    if (secondaryId != -1) {
                        if (menu != null) {
                            menu.fire(secondaryId);
                        }
                    }
                    return;
                }
            }
        }
        super.onEvent(item, event, type);
    }
}
