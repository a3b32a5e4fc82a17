/*
 * A square icon cut from a strip image; it draws itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Icon {
    public final int width;
    public final int height;
    private final Image image;
    private final int left;

    Icon(Image image, int left, int size) {
        this.image = image;
        this.left = left;
        this.width = size;
        this.height = size;
    }

    /** Draws the icon with its top left corner at x, y. */
    public final void draw(Graphics g, int x, int y) {
        g.drawRegion(image, left, 0, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
