/*
 * The shared icon strip: 0 complete record, 1 record not complete, 3 pending, 4 to 8 the display
 * modes in ModeMenu's order.
 */
package unnamed;

public final class Icons {
    public static final IconStrip common = IconStrip.load("/icons.png");
}
