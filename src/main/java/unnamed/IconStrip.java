/*
 * Square icons cut from one PNG as high as each icon is wide, numbered from the left. A strip
 * whose image cannot be read gives no icons.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconStrip {
    private Icon[] icons = new Icon[0];

    public static IconStrip load(String path) {
        IconStrip strip = new IconStrip();
        try {
            Image image = Image.createImage(path);
            int size = image.getHeight();
            strip.icons = new Icon[image.getWidth() / size];
            for (int i = 0; i < strip.icons.length; i++) strip.icons[i] = new Icon(image, i * size, size);
        } catch (Exception e) {
        }
        return strip;
    }

    /** Returns icon i, or null when the strip has none there. */
    public final Icon get(int i) {
        return (i < icons.length) ? icons[i] : null;
    }
}
