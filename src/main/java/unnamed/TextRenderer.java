/*
 * Draws a row's text with the font already set on the Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
    /** Draws the text with its top left corner at x, y; nothing when it is null. */
    public static void draw(Graphics g, String text, int x, int y) {
        if (text != null) g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
