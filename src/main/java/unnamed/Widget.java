/*
 * The list machinery of every screen: a full-screen Canvas with a header (caption and header
 * cells) above rows that subclasses count and paint by index. One cursor selects a row; paint
 * scrolls so the cursor stays visible, highlights the cursor's rows and draws a scrollbar. Phone
 * keys become events 1048576 + n, which onEvent handles; subclasses override it for their own.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Widget extends Canvas {
    private String caption;
    private Column[] columns;
    private int cursor = 0;
    private int top = 0;
    private int locks = 0;

    public Widget(String caption) {
        this.caption = caption;
    }

    public Widget(Widget parent) {
        this((String) null);
    }

    /** Returns the number of rows. */
    protected abstract int getItemCount();

    /** Paints row index inside the given box. */
    protected abstract void paintItem(Graphics g, int index, int left, int top, int right, int bottom);

    public void show() {
        AppState.show(this);
    }

    /** Takes this screen, and whatever was shown over it, off the back stack. */
    public void close() {
        AppState.close(this);
    }

    public final void setCaption(String caption) {
        this.caption = caption;
        repaint();
    }

    /** Header cells, drawn at the right of the caption. */
    public void setColumns(Column[] cols) {
        columns = cols;
        repaint();
    }

    public final Font fontFor(int style) {
        return Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
    }

    public final int lineHeight() {
        return fontFor(Font.STYLE_PLAIN).getHeight() + 2;
    }

    public final int getContentWidth() {
        return getWidth();
    }

    /** Number of one-line rows that fit below the header. */
    public final int getPageSize() {
        return Math.max((getHeight() - lineHeight()) / lineHeight(), 1);
    }

    public int getRowSpan(int index) {
        return lineHeight();
    }

    protected int getColumnWidth(int column) {
        return lineHeight();
    }

    protected boolean isSameGroup(int index) {
        return index == cursor;
    }

    /** Whether the row lies wholly on the screen as last painted. */
    public final boolean isOnScreen(int index) {
        if (index < top) return false;
        int y = lineHeight();
        for (int i = top; i <= index; i++) y += getRowSpan(i);
        return y <= getHeight();
    }

    public final int getCursor() {
        return cursor;
    }

    /** Moves the cursor, kept inside the rows, and repaints. */
    public final void setCursor(int index) {
        cursor = Math.max(Math.min(index, getItemCount() - 1), 0);
        relayout();
    }

    public final int getSelectedIndex() {
        return getCursor();
    }

    public final void selectIndex(int index) {
        setCursor(index);
    }

    protected void moveCursor(int direction) {
        setCursor(cursor + direction);
    }

    public final void beginUpdate() {
        locks++;
    }

    public final void endUpdate() {
        if (locks > 0) locks--;
        relayout();
    }

    public final boolean isLocked() {
        return locks > 0;
    }

    /** Repaints once the rows are complete, that is when no update runs. */
    public final void relayout() {
        if (!isLocked()) repaint();
    }

    protected void showHelp() {
    }

    public void paint(Graphics g) {
        int w = getWidth(), h = getHeight(), lh = lineHeight();
        int count = getItemCount();
        int right = w - Theme.scrollbarWidth;
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        g.setColor(0xd0d0d0);
        g.fillRect(0, 0, w, lh);
        g.setColor(0);
        g.setFont(fontFor(Font.STYLE_BOLD));
        TextRenderer.draw(g, caption, 2, 1);
        drawCells(g, columns, null, null, 0, 0, w, lh);

        // scroll so that the cursor's row is wholly visible
        if (cursor < top) top = cursor;
        while ((top < cursor) && !isOnScreen(cursor)) top++;
        if (top >= count) top = Math.max(count - 1, 0);

        int y = lh;
        for (int i = top; (i < count) && (y < h); i++) {
            int span = getRowSpan(i);
            if (isSameGroup(i)) {
                g.setColor(0xa0c0ff);
                g.fillRect(0, y, right, span);
            }
            g.setColor(0);
            paintItem(g, i, 0, y, right, y + span);
            y += span;
        }

        if (count > 0) {
            int bar = h - lh;
            g.setColor(0x808080);
            g.fillRect(right, lh + bar * top / count, Theme.scrollbarWidth,
                       Math.max(Math.min(bar * getPageSize() / count, bar), 2));
        }
    }

    /**
     * Draws the cells of a row from the right edge of the box leftwards: the extra columns, then
     * the columns, then the icon, each one column wide.
     */
    public final void drawCells(Graphics g, Column[] cols, Icon icon, Column[] extraCols,
                                int x, int y, int w, int h) {
        int cx = x + w;
        int n = 0;
        Column[][] groups = { extraCols, cols };
        for (int k = 0; k < groups.length; k++) {
            Column[] c = groups[k];
            for (int j = (c == null) ? -1 : c.length - 1; j >= 0; j--) {
                cx -= getColumnWidth(n++);
                if ((c[j] != null) && (c[j].icon != null)) c[j].icon.draw(g, cx, y + (h - c[j].icon.height) / 2);
            }
        }
        if (icon != null) icon.draw(g, cx - getColumnWidth(n), y + (h - icon.height) / 2);
    }

    /** Turns a phone key into an event; see the README for the keys. */
    protected void keyPressed(int keyCode) {
        int event = 0;
        switch (keyCode) {
            case KEY_STAR:  event = 1048576; break;   // menu
            case KEY_POUND: event = 1048578; break;   // back
            case KEY_NUM0:  event = 1048582; break;   // help
            case KEY_NUM1:  event = 1048589; break;   // secondary
            default:
                switch (getGameAction(keyCode)) {
                    case FIRE:  event = 1048577; break;
                    case UP:    event = 1048580; break;
                    case DOWN:  event = 1048581; break;
                    case RIGHT: event = 1048585; break;   // next
                    case LEFT:  event = 1048586; break;   // previous
                }
        }
        if (event != 0) onEvent(keyCode, event, 1);
    }

    protected void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    /** Handles the events common to all screens: up, down, back and help. */
    public void onEvent(int code, int event, int type) {
        if (type != 1) return;
        switch (event) {
            case 1048580: moveCursor(-1); break;
            case 1048581: moveCursor(1); break;
            case 1048578: close(); break;
            case 1048582: showHelp(); break;
        }
    }
}
