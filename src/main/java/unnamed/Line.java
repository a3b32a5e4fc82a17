/*
 * One row of a LineModel: pieces of text or image drawn left to right, the group they belong to,
 * and the character that ended the row (0 while open or when cut inside a word).
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Line {
    /** A text in a font style, or an icon, and the width it takes. */
    public static final class Piece {
        public String text;
        public Icon icon;
        public int fontStyle;
        public int width;
    }

    public int groupId;
    public final Vector pieces = new Vector();
    public char terminator = 0;
    int used = 0;

    Line(int groupId) {
        this.groupId = groupId;
    }

    public final Piece piece(int j) {
        return (Piece) pieces.elementAt(j);
    }

    /** The height of the tallest piece, at least one line. */
    public final int getHeight(Widget w) {
        int h = w.lineHeight();
        for (int j = 0; j < pieces.size(); j++) {
            if (piece(j).icon != null) h = Math.max(h, piece(j).icon.height + 2);
        }
        return h;
    }

    public final void paint(Widget w, int x, int y, Graphics g) {
        int h = getHeight(w);
        for (int j = 0; j < pieces.size(); j++) {
            Piece p = piece(j);
            if (p.icon != null) {
                p.icon.draw(g, x, y + (h - p.icon.height) / 2);
            } else {
                g.setFont(w.fontFor(p.fontStyle));
                TextRenderer.draw(g, p.text, x, y + 1);
            }
            x += p.width;
        }
    }
}
