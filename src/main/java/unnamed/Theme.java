/*
 * Sizes shared by the screens.
 */
package unnamed;

public final class Theme {
    /** Width of the scrollbar at the right of every list, in pixels. */
    public static int scrollbarWidth = 4;
}
