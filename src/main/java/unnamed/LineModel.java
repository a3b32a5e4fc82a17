/*
 * The rows of an ItemListView. Pieces are added to the open row; text wraps at width, after the
 * last space that fits (the row then ends in that space) or inside a word that does not fit alone.
 * endLine closes the open row with '\n', and so does a '\n' in the text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class LineModel {
    public final Vector rows = new Vector();
    public int width;
    private Line open;

    public final Line line(int i) {
        return (Line) rows.elementAt(i);
    }

    private Line openLine(int groupId) {
        if (rows.isEmpty() || (rows.lastElement() != open)) {
            open = new Line(groupId);
            rows.addElement(open);
        }
        return open;
    }

    private void close(char terminator) {
        if (open != null) open.terminator = terminator;
        open = null;
    }

    /** Closes the open row, if any, with '\n'. */
    public final void endLine(int groupId) {
        close('\n');
    }

    public final void addText(Widget view, String text, byte align, int groupId) {
        addText(view, text, align, 0, groupId);
    }

    public final void addText(Widget view, String text, byte style, int fontStyle, int groupId) {
        Font f = view.fontFor(fontStyle);
        int start = 0;
        while (start < text.length()) {
            Line line = openLine(groupId);
            int stop = text.indexOf('\n', start);
            if (stop < 0) stop = text.length();
            int end = start;
            while ((end < stop) && (line.used + f.substringWidth(text, start, end + 1 - start) <= width)) end++;
            char terminator = 0;
            int next = end;
            if (end == stop) {
                if (stop < text.length()) { terminator = '\n'; next = stop + 1; }
            } else {
                int space = text.lastIndexOf(' ', end);
                if (space >= start) {
                    end = space;
                    terminator = ' ';
                    next = space + 1;
                } else if (!line.pieces.isEmpty()) {
                    next = end = start;   // the word starts the next row
                } else if (end == start) {
                    next = end = start + 1;
                }
            }
            if (end > start) {
                Line.Piece p = new Line.Piece();
                p.text = text.substring(start, end);
                p.fontStyle = fontStyle;
                p.width = f.substringWidth(text, start, end - start);
                line.pieces.addElement(p);
                line.used += p.width;
            }
            if ((terminator != 0) || (end < stop)) close(terminator);
            start = next;
        }
    }

    public final void addImage(Widget view, Icon icon, String alt, int width, int id, int groupId) {
        Line line = openLine(groupId);
        if ((line.used + width > this.width) && !line.pieces.isEmpty()) {
            close((char) 0);
            line = openLine(groupId);
        }
        Line.Piece p = new Line.Piece();
        p.icon = icon;
        p.text = alt;
        p.width = width;
        line.pieces.addElement(p);
        line.used += width;
    }
}
